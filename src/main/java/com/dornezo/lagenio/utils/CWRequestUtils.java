package com.dornezo.lagenio.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dbflow5.config.FlowManager;
import com.dbflow5.query.SQLite;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.socks.library.KLog;
import com.wechat.bean.WeChatMsgBean;
import com.wechat.dbflow.WeChatMsgModel;
import com.wechat.dbflow.WeChatMsgModel_Table;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;
import com.xuexiang.xutil.net.NetworkUtils;
import com.dornezo.lagenio.MainApplication;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.bean.PostMessage;
import com.dornezo.lagenio.bean.RequestBean;
import com.dornezo.lagenio.bean.RequestResultBean;
import com.dornezo.lagenio.dbflow.AppDataBase;
import com.dornezo.lagenio.dbflow.CallRecordModel;
import com.dornezo.lagenio.dbflow.DeviceInfoModel;
import com.dornezo.lagenio.dbflow.DeviceModel;
import com.dornezo.lagenio.dbflow.ImageModel;
import com.dornezo.lagenio.dbflow.ImageModel_Table;
import com.dornezo.lagenio.dbflow.SmsModel;
import com.dornezo.lagenio.ui.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 服务器请求工具类
 */
public class CWRequestUtils {

	private static CWRequestUtils instance;
	public long lastRequestTime = 0;

	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	public static CWRequestUtils getInstance() {
		synchronized (CWRequestUtils.class) {
			if (instance == null) {
				instance = new CWRequestUtils();
			}
		}
		return instance;
	}

	/**
	 * 根据指定对象创建响应体
	 */
	private FutureCallback<String> createResultCallback(final JsonObject requestObject, final int what, final Handler handler) {
		return new FutureCallback<String>() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onCompleted(Exception e, String s) {
				Gson gson = new Gson();
				if (e == null) {
					try {
						RequestResultBean requestResultBean = gson.fromJson(AesUtil.decrypt(s), RequestResultBean.class);
						if(requestResultBean.getCode() == 25){
							RequestToastUtils.showRequestResultToast(requestResultBean.getCode());
							SettingSPUtils.getInstance().putString("token", "");
							SettingSPUtils.getInstance().putLong("u_id", -1);
							MainApplication.getInstance().applyDeviceModel(null);
							MainApplication.getInstance().setUserModel(null);
							MainApplication.getInstance().getDeviceList().clear();
							EventBus.getDefault().post(new PostMessage(100));
							ActivityUtils.startActivity(LoginActivity.class);
							return;
						}
						switch (what){
							case 1:
							case 119://获取阿里云key
								String msg = requestResultBean.getMsg();
								if(!TextUtils.isEmpty(msg)){
									String[] values = msg.split(",");
									if(values != null && values.length > 3){
										SettingSPUtils.getInstance().putString("lagenio_id_r", AesUtil.encrypt(values[0]));
										SettingSPUtils.getInstance().putString("lagenio_secret_r", AesUtil.encrypt(values[1]));
										SettingSPUtils.getInstance().putString("lagenio_id_w", AesUtil.encrypt(values[2]));
										SettingSPUtils.getInstance().putString("lagenio_secret_w", AesUtil.encrypt(values[3]));
									}
								}
								break;
							case 30://获取设备短信
								RequestBean beanSms = gson.fromJson(gson.toJson(requestObject), RequestBean.class);
								if(requestResultBean.getCode() == 0){
									if(requestResultBean.getList() != null && requestResultBean.getList().size() > 0){
										for (Object object : requestResultBean.getList()) {
											SmsModel smsModel = gson.fromJson(gson.toJson(object), SmsModel.class);
											smsModel.setImei(beanSms.getImei());
											smsModel.save(FlowManager.getDatabase(AppDataBase.class));
										}
									}
								}
								break;
							case 31: //获取通话记录
								RequestBean beanCall = gson.fromJson(gson.toJson(requestObject), RequestBean.class);
								if(requestResultBean.getCode() == 0){
									if(requestResultBean.getList() != null){
										for (Object object : requestResultBean.getList()) {
											CallRecordModel callRecordModel = gson.fromJson(gson.toJson(object), CallRecordModel.class);
											callRecordModel.setImei(beanCall.getImei());
											callRecordModel.save(FlowManager.getDatabase(AppDataBase.class));
										}
									}
								}
								break;
							case 111:
							case 112: //微信消息通知
								RequestBean bean = gson.fromJson(gson.toJson(requestObject), RequestBean.class);
								if(requestResultBean.getCode() == 0 || requestResultBean.getCode() == 4){
									WeChatMsgModel weChatMsgModel = new WeChatMsgModel();
									int msg_type = bean.getMsg_type();
									String msg_content = bean.getMsg_content();
									weChatMsgModel.setLooked(true);
									weChatMsgModel.setOrigin_content(msg_content);
									weChatMsgModel.setImei(bean.getImei());
									weChatMsgModel.setType(msg_type);
									weChatMsgModel.setStatus(1);
									weChatMsgModel.setMsg_type(0);
									String[] contents = msg_content.split("_");
									if(contents != null && contents.length >= 3){
										weChatMsgModel.setTime(TimeUtils.parseTime(contents[0], "yyMMddHHmmss"));
										weChatMsgModel.setSend_id(contents[1]);
										weChatMsgModel.setUid(Long.parseLong(contents[1]));
										weChatMsgModel.setReceive_id(contents[2]);
										String content = msg_content.replace(contents[0] + "_" + contents[1] + "_" + contents[2] + "_","");
										weChatMsgModel.setContent(content);
										if(msg_type == 3){
											weChatMsgModel.setDuration(Integer.valueOf(contents[3]));
											WeChatMsgModel msgModel = SQLite.select().from(WeChatMsgModel.class).where(WeChatMsgModel_Table.origin_content.i(msg_content)).querySingle(FlowManager.getDatabase(AppDataBase.class));
											msgModel.setStatus(1);
											msgModel.setLooked(true);
											weChatMsgModel.setUrl(msgModel.getUrl());
											msgModel.update(FlowManager.getDatabase(AppDataBase.class));
										}else {
											weChatMsgModel.save(FlowManager.getDatabase(AppDataBase.class));
										}
									}
								}
								break;
							case 113: //获取微信消息
								if(requestResultBean.getCode() == 0){
									RequestBean beanVoice = gson.fromJson(gson.toJson(requestObject), RequestBean.class);
									List list = requestResultBean.getChaMsgList();
									if(list != null && list.size() > 0){
										for (Object object : list) {
											WeChatMsgBean weChatMsg = gson.fromJson(gson.toJson(object), WeChatMsgBean.class);
											if(weChatMsg != null){
												WeChatMsgModel weChatMsgModel = new WeChatMsgModel();
												String msg_content = weChatMsg.getMsg_content();
												WeChatMsgModel msgModel = SQLite.select().from(WeChatMsgModel.class).where(WeChatMsgModel_Table.origin_content.i(msg_content)).querySingle(FlowManager.getDatabase(AppDataBase.class));
												if(msgModel == null){
													int msg_type = weChatMsg.getMsg_type();
													weChatMsgModel.setLooked(false);
													weChatMsgModel.setOrigin_content(msg_content);
													if(beanVoice != null){
														weChatMsgModel.setImei(beanVoice.getImei());
														weChatMsgModel.setUid(beanVoice.getU_id());
													}
													weChatMsgModel.setType(msg_type);
													weChatMsgModel.setStatus(0);
													weChatMsgModel.setMsg_type(1);
													String[] contents = msg_content.split("_");
													if(contents != null && contents.length >= 3){
														weChatMsgModel.setTime(TimeUtils.parseTime(contents[0], "yyMMddHHmmss"));
														weChatMsgModel.setSend_id(contents[1]);
														weChatMsgModel.setReceive_id(contents[2]);
														String content = msg_content.replace(contents[0] + "_" + contents[1] + "_" + contents[2] + "_","");
														weChatMsgModel.setContent(content);
														if(msg_type == 3 && contents.length > 3){
															weChatMsgModel.setDuration(Integer.valueOf(contents[3]));
														}
													}
													weChatMsgModel.save(FlowManager.getDatabase(AppDataBase.class));
												}
											}
										}
									}
								}
								break;
						}
						if(handler != null){
							requestResultBean.setRequestObject(requestObject);
							requestResultBean.setResultBean(JsonParser.parseString(AesUtil.decrypt(s)).getAsJsonObject());
							handler.sendMessage(handler.obtainMessage(what, requestResultBean));
						}
					} catch (Exception ex) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage(what));
						}
					}
				} else {
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(what));
					}
				}
			}
		};
	}

	/**
	 * 根据指定对象创建JSON响应体
	 */
	private FutureCallback<JsonObject> createJsonCallback(final JsonObject requestObject, final int what, final Handler handler) {
		return (new FutureCallback<JsonObject>() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onCompleted(Exception e, JsonObject result) {
				Gson gson = new Gson();
				if (e == null) {
					try {
						RequestResultBean requestResultBean = gson.fromJson(gson.toJson(result), RequestResultBean.class);
						if (handler != null) {
							requestResultBean.setRequestObject(requestObject);
							requestResultBean.setResultBean(result);
							handler.sendMessage(handler.obtainMessage(what, requestResultBean));
						}
					} catch (Exception ex) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage(what));
						}
					}
				} else {
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(what));
					}
				}
			}
		});
	}

	public OSS getOssClient() {
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
		conf.setSocketTimeout(15 * 1000); // socket超时15秒
		conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
		conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

		OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
			@Override
			public String signContent(String content) {
				return OSSUtils.sign(AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_id_w", "")),
						AesUtil.decrypt(SettingSPUtils.getInstance().getString("lagenio_secret_w", "")),content);
			}
		};
		return new OSSClient(MainApplication.getInstance().getApplicationContext(), AesUtil.decrypt("3c3c5xxwJau90DaYiebt1v4ko5z3405wvc1y640b6997199l51w638t87vp19h0h8251rq9e17d146xl4ige9s74g41q3swcla2699c34gj45hm50sg90560151539m407922dz208al943l0852q47wi542f3x6m"), credentialProvider, conf);
	}

	public OSS getOssClient(boolean isDownload) {
		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
		conf.setSocketTimeout(15 * 1000); // socket超时15秒
		conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
		conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

		OSSCustomSignerCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
			@Override
			public String signContent(String content) {
				return OSSUtils.sign(AesUtil.decrypt(isDownload ? "3c3c5xXxxVxx9PT5xxiDQ57b84c94cd2c6becc536e7b017e1a4cfe282909ba85c3445d18b1462d617f87809611c1ecdc2f092a4c2821803108837a4b70a272ac7d1f72f2f" : "3c3c5YtpYxWxHGRE9xxxl846891761dfadd7ea73478519a18ccaa8b0a1114133200117a191b56374ad367448e019ba077a4f87dbf4fa47a828e4ef76c8c17282055972f2f"),
						AesUtil.decrypt(isDownload ? "3c3c5x0TkvxBqxPxxjWDxaa16226eea030e97934184263f8e6b45df7d2dec7c15e7132189f23c2cd0c799e06d518906888a7f7e8756871199bed781481f71eee39e0a94067b1156c92f2f" : "3c3c5x3xxb1i9xxBxriLEfe1df684001046eaf0243837f6fb5a89acd4ba903725d80dc1e432cc70b14338fdf932a26b9da4587fa3f0a7c9caf5894384991083630b71230a5c963f8a2f2f"), content);
			}
		};
		return new OSSClient(MainApplication.getInstance().getApplicationContext(), AesUtil.decrypt("3c3c5xxcSdcwD2f2hj65s7176h5600g5r21j52158268b738q23s3550913cm0696v4l6t1097d93ay88g509311505u913sn3b00737069q094lr694r911660refm1t6w42x7b1s491780b28oj4utva53o0t"), credentialProvider, conf);
	}

	/**
	 * 上传图片到阿里云OSS
	 * @param folder 目标目录
	 * @param filePath 本地文件路径
	 * @param handler
	 * @return
	 */
	public OSSAsyncTask uploadImage(String folder,String filePath,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return null;
		}
		String targetFile;
		if(folder == null){
			targetFile = String.format("%s/%s.png", "", StringUtils.generateRandomString(10));
		}else {
			targetFile = String.format("%s/%s.png", folder, StringUtils.generateRandomString(10));
		}
		PutObjectRequest put = new PutObjectRequest(AesUtil.decrypt("3c3c5USTc3xCHTVxA6x8t578c5b837254733163e2bc937e852183f7ef8f80e0b4b4da0cedff323228387cdb949461bf4c34f190a5962f2f"), targetFile, filePath);
		OSSAsyncTask task = getOssClient().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				if (handler != null) {
					int type = SettingSPUtils.getInstance().getInt("device_type", 0);
					if(type == 2 || type == 3 || type == 4 || type == 5 || type == 6){
						String url = request.getObjectKey();
						handler.sendMessage(handler.obtainMessage(997,url.substring(url.length()-14,url.length()).replace(".png","")));
					}else {
						String url = String.format("%s%s",AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f"),request.getObjectKey());
						handler.sendMessage(handler.obtainMessage(997, url));
					}
				}
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(997, null));
				}
			}
		});
		return task;
	}

	/**
	 * 上传语音到阿里云OSS
	 * @param imei 设备IMEI
	 * @param serviceFilePath 目标文件名
	 * @param filePath 本地文件路径
	 * @param handler
	 * @return
	 */
	public OSSAsyncTask uploadVoice(final String imei,final String serviceFilePath,String filePath, final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return null;
		}
		PutObjectRequest put = new PutObjectRequest(AesUtil.decrypt("3c3c2xxO9Ix07xxKRBfxnea3e921e2d7c6f154e08ba1d890d9edf33c2fb7c3763b09168e9cbc13064032439bcdc15b08c3e5b6e6b8b4a07a22f2f"), "FFF"+imei+"/"+serviceFilePath+".amr", filePath);
		OSSAsyncTask task = getOssClient(false).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				if (handler != null) {
					DeviceModel model = MainApplication.getInstance().getDeviceModel();
					WeChatMsgModel weChatMsgModel = new WeChatMsgModel();
					weChatMsgModel.setImei(imei);
					weChatMsgModel.setUid(model.getU_id());
					weChatMsgModel.setOrigin_content(serviceFilePath);
					weChatMsgModel.setUrl(filePath);
					weChatMsgModel.setType(3);
					weChatMsgModel.setStatus(2);
					weChatMsgModel.setMsg_type(0);
					String[] contents = serviceFilePath.split("_");
					if(contents != null && contents.length >= 3){
						weChatMsgModel.setTime(TimeUtils.parseTime(contents[0], "yyMMddHHmmss"));
						weChatMsgModel.setSend_id(contents[1]);
						weChatMsgModel.setReceive_id(contents[2]);
						if(contents.length > 3){
							weChatMsgModel.setContent(contents[3]);
							weChatMsgModel.setDuration(Integer.valueOf(contents[3]));
						}
					}
					weChatMsgModel.save(FlowManager.getDatabase(AppDataBase.class));
					handler.sendMessage(handler.obtainMessage(994, weChatMsgModel));
				}
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(994, null));
				}
			}
		});
		return task;
	}

	/**
	 * 下载语音文件
	 * @param msgModel 微信消息实体
	 * @param handler
	 * @return
	 */
	public OSSAsyncTask downloadVoice(final WeChatMsgModel msgModel, final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return null;
		}
		String objectKey;
		if(TextUtils.isEmpty(msgModel.getImei())){
			objectKey = String.format("%s/%s.amr","",msgModel.getOrigin_content());
		}else {
			objectKey = String.format("%s/%s.amr","FFF"+msgModel.getImei(),msgModel.getOrigin_content());
		}
		GetObjectRequest get = new GetObjectRequest(AesUtil.decrypt("3c3c2xxO9Ix07xxKRBfxnea3e921e2d7c6f154e08ba1d890d9edf33c2fb7c3763b09168e9cbc13064032439bcdc15b08c3e5b6e6b8b4a07a22f2f"), objectKey);
		OSSAsyncTask task = getOssClient(true).asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
			@Override
			public void onSuccess(GetObjectRequest request, GetObjectResult result) {
				long length = result.getContentLength();
				if (length > 0) {
					byte[] buffer = new byte[(int) length];
					int readCount = 0;
					while (readCount < length) {
						try {
							int count = result.getObjectContent().read(buffer, readCount, (int) length - readCount);
							if (count < 0) {
								break;
							}
							readCount += count;
						} catch (Exception e) {
							KLog.c(e.toString());
							break;
						}
					}
					try {
						result.getObjectContent().close();
					} catch (Exception e) {
					}
					if (readCount < length) {
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage(995, null));
						}
						return;
					}
					try {
						String path = MainApplication.getInstance().getFilesDir().getPath() + "/wechatvoice/";
						File dir = new File(path);
						File file = new File(path + msgModel.getOrigin_content());
						if(!isInsideDir(dir, file)){
							if (handler != null) {
								handler.sendMessage(handler.obtainMessage(995, null));
							}
							return;
						}
						if(!dir.exists()){
							dir.mkdirs();
							try {
								file.createNewFile();
							} catch (Exception e) {
							}
						}
						FileOutputStream fileOutputStream = new FileOutputStream(path + msgModel.getOrigin_content());
						try {
							fileOutputStream.write(buffer);
						} finally {
							fileOutputStream.close();
						}
						request.getObjectKey();
						msgModel.setUrl(path + msgModel.getOrigin_content());
						msgModel.save(FlowManager.getDatabase(AppDataBase.class));
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage(995, msgModel));
						}
					} catch (Exception e) {
						KLog.c(e.toString());
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage(995, null));
						}
					}
				}
			}

			@Override
			public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(995, null));
				}
			}
		});
		return task;
	}
	/**
	 * 上传图片到阿里云OSS的两个存储空间
	 * @param deviceModel 设备信息
	 * @param filePath 本地文件路径
	 * @param handler
	 * @return
	 */
	public OSSAsyncTask uploadFileToTwoBuckets(final DeviceModel deviceModel,String filePath,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return null;
		}
		String targetFile;
		if(deviceModel != null && !TextUtils.isEmpty(deviceModel.getImei())){
			targetFile = String.format("%s/FFFF%s.png",deviceModel.getImei(), StringUtils.generateRandomString(6));
		}else {
			targetFile = String.format("%s/FFFF%s.png", "", StringUtils.generateRandomString(6));
		}
		PutObjectRequest newPut = new PutObjectRequest("li354mubyrpfc34oh3umx2c30xg0zt56", targetFile, filePath);
		PutObjectRequest put = new PutObjectRequest(AesUtil.decrypt("3c3c5USTc3xCHTVxA6x8t578c5b837254733163e2bc937e852183f7ef8f80e0b4b4da0cedff323228387cdb949461bf4c34f190a5962f2f"), targetFile, filePath);
		getOssClient().asyncPutObject(put, null);
		OSSAsyncTask task = getOssClient().asyncPutObject(newPut, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				String url = request.getObjectKey();
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(997, url.substring(url.length()-14,url.length()).replace(".png","")));
				}
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(997, null));
				}
			}
		});
		return task;
	}
	/**
	 * 上传图片到阿里云OSS
	 * @param deviceModel 设备信息
	 * @param filePath 本地文件路径
	 * @param handler
	 * @return
	 */
	public OSSAsyncTask uploadDeviceImageAlt(final DeviceModel deviceModel,String filePath,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return null;
		}
		String targetFile;
		if(deviceModel != null && !TextUtils.isEmpty(deviceModel.getImei())){
			targetFile = String.format("%s/%s.png",deviceModel.getImei(), StringUtils.generateRandomString(11));
		}else {
			targetFile = String.format("%s/%s.png", "", StringUtils.generateRandomString(11));
		}
		PutObjectRequest put = new PutObjectRequest(AesUtil.decrypt("3c3c50XxOHxCxxx8x5Mc5f79254ac56ccfa5cd55e7dffba387d16e346b7ed2489c7b17cca91f59459890745310cc69b17f8780aed950b37d8fb56d12f2f"), targetFile, filePath);
		OSSAsyncTask task = getOssClient().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				String url = request.getObjectKey();
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(997, url.substring(url.length()-15,url.length()).replace(".png","")));
				}
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(997, null));
				}
			}
		});
		return task;
	}
	/**
	 * 上传文件到阿里云OSS
	 * @param model 设备信息
	 * @param filePath 本地文件路径
	 * @param handler
	 * @return
	 */
	public OSSAsyncTask uploadFile(final DeviceModel model,String filePath,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return null;
		}
		String targetFile;
		if(model != null && !TextUtils.isEmpty(model.getImei())){
			targetFile = String.format("%s/FFFF%s.png",model.getImei(),StringUtils.generateRandomString(6));
		}else {
			targetFile = String.format("%s/FFFF%s.png", "", StringUtils.generateRandomString(6));
		}
		PutObjectRequest put = new PutObjectRequest("li354mubyrpfc34oh3umx2c30xg0zt56", targetFile, filePath);
		OSSAsyncTask task = getOssClient().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				String url = request.getObjectKey();
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(997, url.substring(url.length()-14,url.length()).replace(".png","")));
				}
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(997, null));
				}
			}
		});
		return task;
	}
	/**
	 * 上传头像到阿里云OSS
	 * @param model 设备信息
	 * @param filePath 本地文件路径
	 * @param handler
	 * @return
	 */
	public OSSAsyncTask uploadDeviceImage(final DeviceModel model,String filePath,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return null;
		}
		String targetFile;
		if(model != null && !TextUtils.isEmpty(model.getImei())){
			targetFile = String.format("%s/%s.png",model.getImei(),StringUtils.generateRandomString(10));
		}else {
			targetFile = String.format("%s/%s.png", "", StringUtils.generateRandomString(10));
		}
		PutObjectRequest put = new PutObjectRequest(AesUtil.decrypt("3c3c5USTc3xCHTVxA6x8t578c5b837254733163e2bc937e852183f7ef8f80e0b4b4da0cedff323228387cdb949461bf4c34f190a5962f2f"), targetFile, filePath);
		OSSAsyncTask task = getOssClient().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				if (handler != null) {
					int type = SettingSPUtils.getInstance().getInt("device_type", 0);
					if(type == 2 || type == 3 || type == 4 || type == 5 || type == 6){
						String url = request.getObjectKey();
						handler.sendMessage(handler.obtainMessage(997,url.substring(url.length()-14,url.length()).replace(".png","")));
					}else {
						String url = String.format("%s%s",AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f"),request.getObjectKey());
						handler.sendMessage(handler.obtainMessage(997, url));
					}
				}
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				if (handler != null) {
					handler.sendMessage(handler.obtainMessage(997, null));
				}
			}
		});
		return task;
	}

	/**
	 * 删除阿里云存储上面的图片
	 * @param folder 目标文件夹
	 * @param url 文件名
	 */
	public void deleteImage(final String folder,final String url){
		if(!TextUtils.isEmpty(url)){
			ImageModel imageModel = SQLite.select().from(ImageModel.class).where(ImageModel_Table.url.i(url)).querySingle(FlowManager.getDatabase(AppDataBase.class));
			if(imageModel != null){
				DataCleanManager.cleanFile(new File(imageModel.getLocalUrl()));
				imageModel.delete(FlowManager.getDatabase(AppDataBase.class));
			}
		}
		if (!NetworkUtils.b()) {
			return;
		}
		if(TextUtils.isEmpty(folder) || TextUtils.isEmpty(url)){
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OSS oss = getOssClient();
					DeleteObjectRequest delete = new DeleteObjectRequest(AesUtil.decrypt("3c3c50XxOHxCxxx8x5Mc5f79254ac56ccfa5cd55e7dffba387d16e346b7ed2489c7b17cca91f59459890745310cc69b17f8780aed950b37d8fb56d12f2f"), folder + "/" + url + ".png");
					oss.deleteObject(delete);
				}catch (Exception e){
				}
			}
		}).start();
	}
	/**
	 * 删除阿里云存储上面的图片
	 * @param url 文件完整地址
	 */
	public void deleteOssFile(final String url){
		final String[] urls = url.split(AesUtil.decrypt("3c3c1MQxRx3xExxxuGaMF5fc82dc29f41425534f35513925969619c32f5e04c2375617aed5522ca55edc7d9e265083e401f7e82d879b3b5bc802844db04c6d40653f56d2cb6882614c6ed9ff0ece9f7938beaec2129cae40ab064292f2f"));
		if (!NetworkUtils.b() || urls.length != 2) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OSS oss = getOssClient();
					DeleteObjectRequest delete = new DeleteObjectRequest(AesUtil.decrypt("3c3c5USTc3xCHTVxA6x8t578c5b837254733163e2bc937e852183f7ef8f80e0b4b4da0cedff323228387cdb949461bf4c34f190a5962f2f"), urls[1]);
					oss.deleteObject(delete);
				}catch (Exception e){
				}
			}
		}).start();
	}

	/**
	 * 删除阿里云存储上面的头像
	 * @param folder 目标文件夹
	 * @param url 文件名
	 */
	public void deleteAvatar(final String folder, final String url){
		if(!TextUtils.isEmpty(url)){
			ImageModel imageModel = SQLite.select().from(ImageModel.class).where(ImageModel_Table.url.i(url)).querySingle(FlowManager.getDatabase(AppDataBase.class));
			if(imageModel != null){
				DataCleanManager.cleanFile(new File(imageModel.getLocalUrl()));
				imageModel.delete(FlowManager.getDatabase(AppDataBase.class));
			}
		}
		if (!NetworkUtils.b()) {
			return;
		}
		if(TextUtils.isEmpty(folder) || TextUtils.isEmpty(url)){
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OSS oss = getOssClient();
					DeleteObjectRequest delete = new DeleteObjectRequest("li354mubyrpfc34oh3umx2c30xg0zt56", folder + "/" + url + ".png");
					oss.deleteObject(delete);
				}catch (Exception e){
				}
			}
		}).start();
	}

	/**
	 * 用户名密码登录
	 *
	 * @param country 国家码
	 * @param userAccount 用户名
	 * @param password    密码
	 * @param loginType 登录类型
	 * @param languageType 语言类型
	 */
	public void login(Context mContext,String country, String userAccount, String password, String loginType,String languageType, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("username", userAccount);
		requestObject.addProperty("pwd", password);
		requestObject.addProperty("type", loginType);
		requestObject.addProperty("languageType", languageType);
		requestObject.addProperty("app-version", String.format("Android-%s-%s",mContext.getString(R.string.app_name), AppUtils.d()));
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		if(country != null){
			requestObject.addProperty("country", country);
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/user/login");
		FutureCallback<String> callback = createResultCallback(requestObject, 1, handler);
		Ion.with(mContext).load(requestUrl).setTimeout(5000).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 注册接口
	 *
	 * @param mContext
	 * @param country 国家码
	 * @param username  手机号码
	 * @param pwd       密码
	 * @param code      验证码
	 * @param type      注册来源类型
	 * @param handler
	 */
	public void register(Context mContext,String country,String username,String pwd,String code,String type,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("username", username);
		requestObject.addProperty("pwd", pwd);
		requestObject.addProperty("type", type);
		requestObject.addProperty("code", code);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		requestObject.addProperty("appname", String.format("Android-%s-%s",mContext.getString(R.string.app_name),AppUtils.d()));
		if(country != null){
			requestObject.addProperty("country", country);
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/user/register");
		FutureCallback<String> callback = createResultCallback(requestObject, 4, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 找回密码手机邮箱密码重置
	 *
	 * @param mContext
	 * @param country 国家码
	 * @param username  手机号码
	 * @param pwd       密码
	 * @param code      验证码
	 * @param type      注册来源类型
	 * @param handler
	 */
	public void findPassword(Context mContext,String country,String username,String pwd,String code,String type,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("username", username);
		requestObject.addProperty("pwd", pwd);
		requestObject.addProperty("type", type);
		requestObject.addProperty("code", code);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		if(country != null){
			requestObject.addProperty("country", country);
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/user/findPwd");
		FutureCallback<String> callback = createResultCallback(requestObject, 10, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 获取邮箱注册验证码
	 *
	 * @param mContext
	 * @param mail  邮箱
	 * @param languageType 语言类型
	 * @param handler
	 */
	public void getRegisterMailCode(Context mContext, String mail, String languageType, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("mail", mail);
		requestObject.addProperty("languageType", languageType);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/code/getRegisterMailCode");
		FutureCallback<String> callback = createResultCallback(requestObject, 3, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 获取找回密码邮箱验证码
	 *
	 * @param mContext
	 * @param mail  邮箱
	 * @param languageType 语言类型
	 * @param handler
	 */
	public void getFindPwdMailCode(Context mContext, String mail, String languageType, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("mail", mail);
		requestObject.addProperty("languageType", languageType);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/code/getFindPwdMailCode");
		FutureCallback<String> callback = createResultCallback(requestObject, 8, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 获取验证码
	 *
	 * @param mContext
	 * @param country  国家码
	 * @param tel  手机号码
	 * @param handler
	 */
	public void getAuthCode(Context mContext,String country,String tel,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("country", country);
		requestObject.addProperty("tel", tel);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/code/getAuthCodePost");
		FutureCallback<String> callback = createResultCallback(requestObject, 2, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("username", tel);
	}

	/**
	 * 获取找回密码验证码
	 *
	 * @param mContext
	 * @param country  国家码
	 * @param tel  手机号码
	 * @param handler
	 */
	public void findPwdAuthCode(Context mContext,String country,String tel,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("country", country);
		requestObject.addProperty("tel", tel);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/code/findPwdAuthCodePost");
		FutureCallback<String> callback = createResultCallback(requestObject, 9, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("username", tel);
	}
	/**
	 * 绑定设备
	 * @param mContext 当前上下文
	 * @param token 用户token
	 * @param activeCode 设备二维码ID
	 * @param name 宝贝昵称
	 * @param remark 用户备注
	 * @param deviceType 设备类型
	 * @param handle
	 */
	public void bindDevice(Context mContext, String token, String activeCode, String name, String remark, final int deviceType, final  Handler handle){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("activeCode", activeCode);
		requestObject.addProperty("name", name);
		requestObject.addProperty("remark", remark);
		requestObject.addProperty("deviceType", deviceType);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/watchAppUser/bindDevice");
		FutureCallback<String> callback = createResultCallback(requestObject, 7, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 修改备注与头像
	 * @param mContext
	 * @param imei
	 * @param token
	 * @param id
	 * @param name
	 * @param url
	 * @param handler
	 */
	public void updateBindUserName(Context mContext,String imei,String token,long id,String name,String url,final  Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		if(TextUtils.isEmpty(name) || StringUtils.contains(name, ",") || StringUtils.contains(name, "|") || StringUtils.contains(name, "#")){
			return;
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("id", id);
		requestObject.addProperty("name", name);
		requestObject.addProperty("url", url);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/watchAppUser/updateBindUserName");
		FutureCallback<String> callback = createResultCallback(requestObject, 68, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 转让管理员接口
	 * @param mContext 当前上下文
	 * @param token 用户token
	 * @param imei 设备IMEI
	 * @param turnid 转让用户ID
	 * @param handle
	 */
	public void transferAdmin(Context mContext, String token, String imei, String turnid, final  Handler handle){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("turnid", turnid);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/watchAppUser/transferAdminGetPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 14, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("user_id", turnid);
	}

	/**
	 * 修改密码
	 * @param mContext 当前上下文
	 * @param token token
	 * @param type 类型
	 * @param username 用户名
	 * @param newPassword 新密码
	 * @param oldPassword 旧密码
	 * @param handle
	 */
	public void updatePassword(Context mContext,String token, String type,String username, String newPassword, String oldPassword, final  Handler handle){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("username", username);
		requestObject.addProperty("type", type);
		requestObject.addProperty("pwd", newPassword);
		requestObject.addProperty("oldpwd", oldPassword);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/user/udpatePwd");
		FutureCallback<String> callback = createResultCallback(requestObject, 13, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 删除设备
	 * @param mContext 当前上下文
	 * @param token token
	 * @param imei 宝贝ID
	 * @param userid 用户ID
	 * @param handle
	 */
	@SuppressLint("DefaultLocale")
	public void deleteDevice(Context mContext,String token,String imei,long userid ,final  Handler handle){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("userid", userid);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/watchAppUser/deleteDevicePost");
		FutureCallback<String> callback = createResultCallback(requestObject, 15, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("u_id", userid);
	}

	/**
	 * 注销账号
	 *
	 * @param mContext
	 * @param token 用户token
	 * @param username  手机号码
	 * @param pwd       密码
	 * @param handler
	 */
	public void deleteAccount(Context mContext,String token, String username, String pwd, final Handler handler) {
		if (!NetworkUtils.b()) {
			return;
		}
		if (mContext == null) {
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("username", username);
		requestObject.addProperty("pwd", pwd);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/user/deleteAccount");
		FutureCallback<String> callback = createResultCallback(requestObject, 115, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取绑定设备列表
	 * @param mContext 当前上下文
	 * @param u_id 用户ID
	 * @param token token
	 * @param deviceType 设备类型
	 * @param handle
	 */
	public void getBindDeviceList(Context mContext,long u_id,String token,final int deviceType,final Handler handle){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host, "/watchAppUser/getbindDeviceListPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 5, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		// 以下字段不参与请求，仅随结果返回
		requestObject.addProperty("u_id", u_id);
		requestObject.addProperty("deviceType", deviceType);
	}

	/**
	 * 查询管理员待绑定用户列表
	 * @param mContext 当前上下文
	 * @param token token
	 * @param imei 宝贝ID
	 * @param handle
	 */
	public void getAdminBindUsers(Context mContext,String token,String imei, final Handler handle){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/watchAppUser/adminGetImeibindUserListPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 6, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 同意绑定管理员接口
	 * @param mContext 当前上下文
	 * @param token token
	 * @param sendId 绑定ID
	 * @param imei 宝贝ID
	 * @param handle
	 */
	public void agreeBind(Context mContext,String token,String sendId,String imei,final  Handler handle){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("sendid", sendId);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/watchAppUser/adminAgreeBindPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 28, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("sendId", sendId);
	}

	/**
	 * 拒绝绑定接口
	 * @param mContext 当前上下文
	 * @param token token
	 * @param sendId 绑定ID
	 * @param imei 宝贝ID
	 * @param handle
	 */
	public void refuseBind(Context mContext,String token,String sendId,String imei,final  Handler handle){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("sendid", sendId);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/watchAppUser/refuseBindPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 69, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("sendId", sendId);
	}

	/**
	 * 获取宝贝信息
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getWatchInfo(Context mContext,String token,long d_id,String imei,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/watchinfo/getPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 21, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 更新宝贝信息
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param deviceInfoModel 宝贝信息
	 * @param handle
	 */
	public void updateBabyInfo(Context mContext,String token,long d_id,DeviceInfoModel deviceInfoModel,final  Handler handle){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", deviceInfoModel.getImei());
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("phone", deviceInfoModel.getPhone());
		requestObject.addProperty("shortNumber",deviceInfoModel.getShortNumber());
		requestObject.addProperty("nickname",deviceInfoModel.getNickname());
		requestObject.addProperty("sex",deviceInfoModel.getSex());
		requestObject.addProperty("birday",deviceInfoModel.getBirday());
		requestObject.addProperty("school_age",deviceInfoModel.getSchool_age());
		requestObject.addProperty("weight",deviceInfoModel.getWeight());
		requestObject.addProperty("height",deviceInfoModel.getHeight());
		requestObject.addProperty("head", deviceInfoModel.getHead());
		requestObject.addProperty("familyNumber",deviceInfoModel.getFamilyNumber());
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/watchinfo/updateBabyInfo");
		FutureCallback<String> callback = createResultCallback(requestObject, 22, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 设置宝贝昵称与头像
	 * @param mContext 当前上下文
	 * @param token token
	 * @param did 设备ID
	 * @param imei 设备IMEI
	 * @param nickname 昵称
	 * @param headurl 头像地址
	 * @param handler
	 */
	public void setBabyNameAndHead(Context mContext,String token,String did,String imei,String nickname,String headurl,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", did);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("nickname", nickname);
		requestObject.addProperty("headurl", headurl);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/watchinfo/setBabyNameAndHead");
		FutureCallback<String> callback = createResultCallback(requestObject, 73, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 更新用户信息
	 * @param mContext 当前上下文
	 * @param token token
	 * @param type 类型
	 * @param username 用户名
	 * @param rongyun_token 融云token
	 * @param head 头像
	 * @param id 用户ID
	 * @param handle
	 */
	public void updateUserInfo(Context mContext,String token,String type,String username,String rongyun_token,String head,String id,final  Handler handle){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("rongyun_token", rongyun_token);
		requestObject.addProperty("type", type);
		requestObject.addProperty("head", head);
		requestObject.addProperty("id", id);
		requestObject.addProperty("username", username);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/user/updateUserInfo");
		FutureCallback<String> callback = createResultCallback(requestObject, 12, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取手表消息
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getWatchMsg(Context mContext,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/watchAppUser/getWatchMsgPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 26, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取用户昵称电话
	 * @param mContext 当前上下文
	 * @param token token
	 * @param handle
	 */
	public void getUserNamePhone(Context mContext,String token,final  Handler handle){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/user/getUserNamePhone");
		FutureCallback<String> callback = createResultCallback(requestObject, 106, handle);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取APP最新通知消息
	 * @param mContext 当前上下文
	 * @param token token
	 * @param handler
	 */
	public void getAppMsg(Context mContext,String token,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/watchAppUser/getAppMsgPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 27, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取设备历史轨迹
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getTrack(Context mContext,String token,long d_id,String startTime,String endTime,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("starttime", startTime);
		requestObject.addProperty("endtime", endTime);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/location/watchtrackPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 16, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("startTime", startTime);
		requestObject.addProperty("endTime", endTime);
	}

	/**
	 * 推送消息给设备
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param other 附加参数
	 * @param handler
	 */
	public void wakeDevice(Context mContext,String serverHost,String token,String imei,String other,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		String requestUrl = String.format("%s%s/%s/%s/%s", host,"/controllerDevice/wakeDevicePost",token,imei,other);
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("other", other);
		Ion.with(mContext).load(requestUrl).asString().setCallback(createResultCallback(requestObject, 71, handler));
	}

	/**
	 * 获取wifi列表
	 * @param mContext 当前上下文
	 * @param token token
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getNearWifi(Context mContext,String token,String imei,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/controllerDevice/getDeviceNearWifiInfo");
		FutureCallback<String> callback = createResultCallback(requestObject, 103, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 远程呼叫设备
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param cmd 呼叫指令
	 * @param channelName 频道名称
	 * @param handler
	 */
	public void callDevice(Context mContext,String token,String d_id,String imei,String cmd,String channelName,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("cmd", cmd);
		requestObject.addProperty("type", 1);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("channel_name", channelName);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/agora/appCallDevice");
		FutureCallback<String> callback = createResultCallback(requestObject, 105, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 回复设备通话请求
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param type 类型
	 * @param result 结果
	 * @param channelName 频道名称
	 * @param handler
	 */
	public void reportDeviceCallResult(Context mContext,String token,String d_id,String imei,int type,int result,String channelName,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("type", type);
		requestObject.addProperty("result", result);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("channel_name", channelName);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/agora/reponseDevice");
		FutureCallback<String> callback = createResultCallback(requestObject, 104, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取设备定位
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getDeviceLocation(Context mContext,String serverHost,String token,String imei,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/controllerDevice/ask/localtionPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 43, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 召唤设备
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param come 召唤标识
	 * @param handler
	 */
	public void captureDevice(Context mContext,String serverHost,String token,String imei,String come,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("come", come);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/controllerDevice/capt");
		FutureCallback<String> callback = createResultCallback(requestObject, 38, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 寻找设备
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void findDevice(Context mContext,String serverHost,String token,String imei,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/controllerDevice/findPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 37, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 监听设备
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param phone 回拨号码
	 * @param handler
	 */
	public void monitorDevice(Context mContext,String serverHost,String token,String imei,String phone,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("phone",phone);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/controllerDevice/moniotrPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 45, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 更新用户通知设置
	 * @param mContext 当前上下文
	 * @param token token
	 * @param handler
	 */
	public void setNotifyStatus(Context mContext,String token,int arriveHome,int sos,int location,int addFriend,int step,int uploadPhoto,int phoneLog,int cost,int upgrade,int fence,int phoneVoice,int phoneVibration,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token",token);
		requestObject.addProperty("arriveHome",arriveHome);
		requestObject.addProperty("sos",sos);
		requestObject.addProperty("location",location);
		requestObject.addProperty("addFriend",addFriend);
		requestObject.addProperty("step",step);
		requestObject.addProperty("uploadPhoto",uploadPhoto);
		requestObject.addProperty("phoneLog",phoneLog);
		requestObject.addProperty("cost",cost);
		requestObject.addProperty("upgrade",upgrade);
		requestObject.addProperty("fence",fence);
		requestObject.addProperty("phoneVoice",phoneVoice);
		requestObject.addProperty("phoneVibration",phoneVibration);
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/sys/setNotifyStatus");
		FutureCallback<String> callback = createResultCallback(requestObject, 66, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取用户通知设置
	 * @param mContext 当前上下文
	 * @param token token
	 * @param handler
	 */
	public void getNotifyStatus(Context mContext,String token,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/sys/getNotifyStatusPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 65, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 解绑设备
	 * @param mContext 当前上下文
	 * @param token token
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void unbindImei(Context mContext,String token,String imei,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token",token);
		requestObject.addProperty("imei",imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/user/unbindImeiPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 70, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 *  设置自动接听
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param type 类型
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void setAutomaticAnswering(Context mContext,String serverHost,String token,long d_id,String imei,String type,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("type", type);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/app/automaticAnsweringPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 35, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取设备自动接听
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getAutomaticAnswering(Context context,String serverHost,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/app/getAutomaticAnsweringPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 36, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 *  设置拨号键盘
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param type 类型
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void setDialpad(Context mContext,String serverHost,String token,long d_id,String imei,String type,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("type", type);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/app/setdialpadPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 33, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取拨号键盘设置
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getDialpad(Context context,String serverHost,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/app/getdialpadPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 34, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 挂失管理
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备imei
	 * @param password 密码
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void setLostPassword(Context mContext,String serverHost,String token,long d_id,String imei,String password,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("password", password + "#1");
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/controllerDevice/setLostPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 48, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("pwd", password);
	}

	/**
	 * 获取挂失密码
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getLostPassword(Context context,String serverHost,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/controllerDevice/getLostPasswordPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 49, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 反馈设备已找回
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备imei
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getAlreadyFound(Context context,String serverHost,String token,String imei,long d_id,final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/controllerDevice/alreadyFoundPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 50, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 更新手表话本，亲情号码
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备imei
	 * @param d_id 设备ID
	 * @param phonebook 话本
	 * @param handler
	 */
	public void setPhonebook(Context mContext,String serverHost,String token,String imei,long d_id,String phonebook,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("phonebook", phonebook);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/phonebook/set");
		FutureCallback<String> callback = createResultCallback(requestObject, 51, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取话本列表
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getPhonebook(Context context,String serverHost,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/phonebook/getPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 52, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取上课禁用功能
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getDisabledInClass(Context mContext,String serverHost,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/app/getDisabledInClassPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 54, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 设置上课禁用功能
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param disabledInClass 设置信息
	 * @param handler
	 */
	public void setDisabledInClass(Context mContext,String serverHost,String token,String imei,long d_id,String disabledInClass,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("disabledInClass", disabledInClass);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/app/setDisabledInClass");
		FutureCallback<String> callback = createResultCallback(requestObject, 53, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取设备短信记录
	 * @param mContext 当前上下文
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getDeviceSms(Context mContext,String token,String imei,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/tk/getDevicemSmsPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 30, handler);
		Ion.with(mContext).load(requestUrl).setTimeout(10*1000).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取设备通话记录
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getPhoneLog(Context mContext,String token,long d_id,String imei,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/tk/getDevicemPhoneLogPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 31, handler);
		Ion.with(mContext).load(requestUrl).setTimeout(15*1000).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取设备图库
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getDevicePhotos(Context mContext,String token,long d_id,String imei,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,"/tk/getDevicePhotoPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 29, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取家庭WIFI设置
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getFamilyWifi(Context context,String serverHost,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("d_id", d_id);
		Ion.with(context).load(String.format(Locale.CHINA,"%s%s/%s/%d", host,"/app/getFamilyWifiPost",token,d_id)).asString().setCallback(createResultCallback(requestObject, 40, handler));
	}

	/**
	 * 设置服药提醒
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param info 设置信息
	 * @param handler
	 */
	public void setCureRemind(Context context,String serverHost,String token,String imei,long d_id,String info, final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("info", info);
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 74, handler);
		Ion.with(context).load(String.format("%s%s",host,"/app/setCureRemind")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取服药提醒
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getCureRemind(Context context,String serverHost,String token,long d_id, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 75, handler);
		Ion.with(context).load(String.format("%s%s",host,"/app/getCureRemindPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 设置闹钟
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param alarmClock 闹钟信息
	 * @param handler
	 */
	public void setAlarmClock(Context context,String serverHost,String token,String imei,long d_id,String alarmClock, final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("alarm_clock", alarmClock);
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 41, handler);
		Ion.with(context).load(String.format("%s%s",host,"/app/setAlarmClock")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取闹钟
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getAlarmClock(Context context,String serverHost,String token,long d_id, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 42, handler);
		Ion.with(context).load(String.format(Locale.CHINA,"%s%s",host,"/app/getAlarmClockPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 设置久坐提醒
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param info 设置信息
	 * @param handler
	 */
	public void setSedentaryRemind(Context context,String serverHost,String token,String imei,long d_id,String info, final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("info", info);
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 76, handler);
		Ion.with(context).load(String.format("%s%s",host,"/app/setSedentaryRemind")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 获取久坐提醒
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getSedentaryRemind(Context mContext,String serverHost,String token,long d_id, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 77, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/app/getSedentaryRemindPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 设置家庭WIFI
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param familyWifi WIFI信息
	 * @param handler
	 */
	public void setFamilyWifi(Context mContext,String serverHost,String token,String imei,long d_id,String familyWifi, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("wifi", familyWifi);
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 39, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/app/setFamilyWifi")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 设置Wifi定位校准
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param wifiCorrect wifi校准信息
	 * @param handler
	 */
	public void setWifiAddress(Context mContext,String serverHost,String token,String imei,long d_id,String wifiCorrect, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("wificorrect", wifiCorrect);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 101, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/app/setWifiAddress")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取Wifi定位校准
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	public void getWifiAddress(Context mContext,String token,long d_id, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		Gson gson = new Gson();
		FutureCallback<String> callback = createResultCallback(requestObject, 102, handler);
		Ion.with(mContext).load(String.format(Locale.CHINA,"%s%s",host,"/app/getWifiAddressPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 设置脱落提醒
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param type 标识
	 * @param handler
	 */
	public void setFallOff(Context mContext,String serverHost,String token,long d_id,String imei,String type,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("type", type);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		Gson gson = new Gson();
		FutureCallback<String> callback = createResultCallback(requestObject, 99, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/app/setFallOffPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取脱落提醒设置
	 * @param context 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getFallOff(Context context,String token,long d_id,String imei, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 100, handler);
		Ion.with(context).load(String.format("%s%s",host,"/app/getFallOffPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 设置心率提醒开关
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param type 标识
	 * @param handler
	 */
	public void setHeartStatus(Context mContext,String serverHost,String token,long d_id,String imei,String type,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("type", type);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 96, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/heath/setHeartStatusPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取心率提醒开关
	 * @param context 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getHeartStatus(Context context,String token,long d_id,String imei, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 97, handler);
		Ion.with(context).load(String.format("%s%s",host,"/heath/getHeartStatusPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取七天体温
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getBodyTemperature(Context mContext,String token,long d_id,String imei,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		FutureCallback<String> callback = createResultCallback(requestObject, 94, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/heath/bodyTemSevenPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 设置跌倒提醒状态
	 * @param context 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param status 状态
	 * @param handler
	 */
	public void setFallStatus(Context context,String token,long d_id,String imei,int status,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("status", status);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		FutureCallback<String> callback = createResultCallback(requestObject, 121, handler);
		Ion.with(context).load(String.format("%s%s",host,"/notify/fallStatusSet")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 获取跌倒提醒状态
	 * @param context 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getFallStatus(Context context,String token,long d_id,String imei, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 122, handler);
		Ion.with(context).load(String.format("%s%s",host,"/notify/getfallStatus")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("imei", imei);
	}
	/**
	 * 其他功能设置
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param other 设置信息
	 * @param handler
	 */
	public void setOther(Context mContext,String serverHost,String token,String imei,long d_id,String other,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("other", other);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 60, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/app/setOther")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取其他功能设置
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getOther(Context mContext,String serverHost,String token,long d_id, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 61, handler);
		Ion.with(mContext).load(String.format(Locale.CHINA,"%s%s",host,"/app/getOtherPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取设备最新位置
	 * @param context 当前上下文
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param handler
	 */
	public void getLastLocation(Context context,String token,String imei,long d_id,final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 11, handler);
		Ion.with(context).load(String.format("%s%s",host,"/location/getlast/searchPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取电子围栏信息
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getFenceList(Context mContext,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 18, handler);
		Ion.with(mContext).load(String.format(Locale.CHINA,"%s%s",host,"/security/getwatchfencePost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 新增电子围栏
	 * @param mContext 当前上下文
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param fenceName 围栏名称
	 * @param lat 纬度
	 * @param lng 经度
	 * @param radius 半径
	 * @param entry 进入提醒
	 * @param exit 离开提醒
	 * @param enable 开启位置围栏
	 * @param handler
	 */
	public void addFence(Context mContext,String token,String imei,long d_id,String fenceName,String lat,String lng,int radius,int entry,int exit,int enable,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("fenceName", fenceName);
		requestObject.addProperty("lat", lat);
		requestObject.addProperty("lng", lng);
		requestObject.addProperty("radius", radius);
		requestObject.addProperty("entry", entry);
		requestObject.addProperty("exit", exit);
		requestObject.addProperty("enable",enable);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		FutureCallback<String> callback = createResultCallback(requestObject, 17, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/security/addwatchfence")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 更新电子围栏
	 * @param context 当前上下文
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param id 围栏ID
	 * @param fenceName 围栏名称
	 * @param lat 纬度
	 * @param lng 经度
	 * @param radius 半径
	 * @param entry 进入提醒
	 * @param exit 离开提醒
	 * @param enable 开启位置围栏
	 * @param handler
	 */
	public void updateFence(Context context,String token,String imei,long d_id,long id,String fenceName,String lat,String lng,int radius,int entry,int exit,int enable,final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("id", id);
		requestObject.addProperty("fenceName", fenceName);
		requestObject.addProperty("lat", lat);
		requestObject.addProperty("lng", lng);
		requestObject.addProperty("radius", radius);
		requestObject.addProperty("entry", entry);
		requestObject.addProperty("exit", exit);
		requestObject.addProperty("enable",enable);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		FutureCallback<String> callback = createResultCallback(requestObject, 19, handler);
		Ion.with(context).load(String.format("%s%s",host,"/security/updatewatchfence")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 删除电子围栏
	 * @param context 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param fenceId 围栏ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void deleteFence(Context context,String token,long d_id,String fenceId,final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("id",fenceId);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 20, handler);
		Ion.with(context).load(String.format(Locale.CHINA,"%s%s",host,"/security/deleteWatchfencePost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取区域定位频率
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getLocationFrequency(Context mContext,String serverHost,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s",host,"/app/getLocationFrequencyPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 57, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 设置区域定位频率以及时间段
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param time 时间
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void setLocationFrequency(Context context,String serverHost,String token,long d_id,String imei,String time,final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("time", time);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s",host,"/app/LocationFrequencyPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 56, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 查看宝贝运动步数设置
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getStep(Context context,String serverHost,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 59, handler);
		Ion.with(context).load(String.format(Locale.CHINA,"%s%s",host,"/app/getStepPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 获取今日运动步数
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void getTodayStep(Context context,String serverHost,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s",host,"/app/getTodayStepPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 72, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 设置步数目标
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param step 步数
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void setStepGoal(Context context,String serverHost,String token,long d_id,String imei,String step,final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("step", step);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s",host,"/app/setStepGoalPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 58, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("steps", step);
	}

	/**
	 * 健康设置
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token token
	 * @param imei 设备IMEI
	 * @param type 标识
	 * @param handler
	 */
	public void setHeartSetting(Context mContext,String serverHost,String token,String imei,int type, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("type", type);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 78, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/heath/setPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 设置作息时间表
	 *
	 * @param context
	 * @param token 用户token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param msg 设置内容
	 * @param type 类型
	 * @param handler
	 */
	public void setSchoolTimetable(Context context,String token,long d_id,String imei,String msg,int type,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return;
		}
		if (context == null) {
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("msg", msg);
		requestObject.addProperty("type", type);
		String requestUrl = String.format("%s%s", host,"/common/schoolTimetableSet");
		FutureCallback<String> callback = createResultCallback(requestObject, 136, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 获取作息时间表
	 *
	 * @param context
	 * @param token 用户token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getSchoolTimetable(Context context,String token,long d_id,String imei,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return;
		}
		if (context == null) {
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
		String requestUrl = String.format("%s%s", host,"/common/schoolTimetableGet");
		FutureCallback<String> callback = createResultCallback(requestObject, 137, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 设置课程表
	 *
	 * @param context
	 * @param token 用户token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param msg 设置内容
	 * @param handler
	 */
	public void setCourseSchedule(Context context,String token,long d_id,String imei,String msg,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return;
		}
		if (context == null) {
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("msg", msg);
		String requestUrl = String.format("%s%s", host,"/common/courseScheduleCouresSet");
		FutureCallback<String> callback = createResultCallback(requestObject, 134, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 获取课程表
	 *
	 * @param context
	 * @param token 用户token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getCourseSchedule(Context context,String token,long d_id,String imei,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return;
		}
		if (context == null) {
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
		String requestUrl = String.format("%s%s", host,"/common/courseScheduleCourseGet");
		FutureCallback<String> callback = createResultCallback(requestObject, 135, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 设置课程时间
	 *
	 * @param context
	 * @param token 用户token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param msg 设置内容
	 * @param handler
	 */
	public void setCourseScheduleTime(Context context,String token,long d_id,String imei,String msg,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return;
		}
		if (context == null) {
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("msg", msg);
		String requestUrl = String.format("%s%s", host,"/common/courseScheduleTimeSet");
		FutureCallback<String> callback = createResultCallback(requestObject, 132, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 获取课程时间
	 *
	 * @param context
	 * @param token 用户token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getCourseTime(Context context,String token,long d_id,String imei,final Handler handler){
		if (!NetworkUtils.b()) {
			RequestToastUtils.showNetworkErrorToast();
			return;
		}
		if (context == null) {
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
		String requestUrl = String.format("%s%s", host,"/common/courseScheduleTimeGet");
		FutureCallback<String> callback = createResultCallback(requestObject, 133, handler);
		Ion.with(context).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 获取体温预警设置
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param u_id 用户ID
	 * @param handler
	 */
	public void getBodyTemperatureSet(Context mContext,String token,long d_id,long u_id, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token",token);
		requestObject.addProperty("did", d_id);
		FutureCallback<String> callback = createResultCallback(requestObject, 123, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/notify/getbodyTemperatureSet")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("u_id", u_id);
		requestObject.addProperty("d_id", d_id);
	}
	/**
	 * 设置体温预警
	 * @param mContext 当前上下文
	 * @param token token
	 * @param imei 设备IMEI
	 * @param d_id 设备ID
	 * @param msg 设置内容
	 * @param handler
	 */
	public void setBodyTemperature(Context mContext,String token,String imei,long d_id,String msg, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token",token);
		requestObject.addProperty("imei",imei);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("msg",msg);
		FutureCallback<String> callback = createResultCallback(requestObject, 124, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/notify/bodyTemperatureSet")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}
	/**
	 * 刷新OSS的key
	 * @param mContext 当前上下文
	 * @param token token
	 * @param handler
	 */
	public void getKeyReadWrite(Context mContext,String token, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/api/getKeyReadWritePost");
		FutureCallback<String> callback = createResultCallback(requestObject, 119, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 添加用户手机号码
	 * @param mContext 当前上下文
	 * @param token token
	 * @param phone 手机号码
	 * @param msg 用户名
	 * @param handler
	 */
	public void addUserPhone(Context mContext,String token,String phone,String msg, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		if(TextUtils.isEmpty(phone) || StringUtils.contains(phone, ",") || StringUtils.contains(phone, "|") || StringUtils.contains(phone, "#")){
			return;
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("phone", phone);
		requestObject.addProperty("username", msg);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/user/insertUserPhone");
		FutureCallback<String> callback = createResultCallback(requestObject, 107, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 修改手机号码
	 * @param mContext 当前上下文
	 * @param token token
	 * @param phoneId 记录ID
	 * @param phone 手机号码
	 * @param handler
	 */
	public void updateUserPhone(Context mContext,String token,long phoneId,String phone, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		if(TextUtils.isEmpty(phone) || StringUtils.contains(phone, ",") || StringUtils.contains(phone, "|") || StringUtils.contains(phone, "#")){
			return;
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("id", phoneId);
		requestObject.addProperty("phone", phone);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/user/updateUserPhone");
		FutureCallback<String> callback = createResultCallback(requestObject, 108, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取融云Token
	 * @param mContext 当前上下文
	 * @param u_id 用户ID
	 * @param nickname 用户昵称
	 * @param head 用户头像
	 * @param handler
	 */
	public void createRongToken(Context mContext,final long u_id,final String nickname,final String head, final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("u_id", u_id);
		requestObject.addProperty("userId", String.valueOf(u_id));
		requestObject.addProperty("name", nickname);
		requestObject.addProperty("portraitUri", head);
		String nonceStr = String.valueOf(new Random().nextLong());
		String timestamp = String.valueOf(System.currentTimeMillis());
		String signature = EncryptUtils.sign(String.format("%s%s%s",AesUtil.decrypt("3c3c5xDxtxPIebKxxkLxK4327dbf48ce979797d40f233c8e575982688f763d4f5f1bda0e5cf00c821d2270662bf01dd9ade074651822f2f"),nonceStr,timestamp));
		FutureCallback<JsonObject> callback = createJsonCallback(requestObject, 999, handler);
		Ion.with(mContext).load(ServerUtils.buildServerUrl(ServerUtils.getServerHost()) + "/user/getToken.json").setHeader("App-Key",AesUtil.decrypt("3c3c1C7rQDnpp3rY4mzsU4noruvt5l5g869vhy32m647fg2ln85701a09927f0f0q54c410x493o3kz928w7n2q84ske3ko8ttm1555842kqw6t2a1j")).setHeader("Nonce",nonceStr).setHeader("Timestamp",timestamp).setHeader("Signature",signature).setBodyParameter("userId",String.valueOf(u_id)).setBodyParameter("name","family group").setBodyParameter("portraitUri",head == null ? "" : head).asJsonObject().setCallback(callback);
	}

	/**
	 * 添加微聊信息通讯
	 * @param mContext 当前上下文
	 * @param token  用户token
	 * @param d_id   设备ID
	 * @param imei   设备IMEI
	 * @param type   消息类型
	 * @param msg  发送数据
	 * @param handler
	 */
	public void sendDeviceMsg(Context mContext,String token,long d_id,String imei,int type,String msg,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token",token);
		requestObject.addProperty("d_id",d_id);
		requestObject.addProperty("imei",imei);
		requestObject.addProperty("msg_type",type);
		requestObject.addProperty("msg_content",msg);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/rtosWechat/appSendDevice");
		FutureCallback<String> callback = createResultCallback(requestObject, 111, handler);
		Ion.with(mContext).load(requestUrl).setTimeout(10*1000).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 添加微聊群组信息通讯
	 * @param mContext 当前上下文
	 * @param token  用户token
	 * @param d_id   设备ID
	 * @param imei   设备IMEI
	 * @param type   消息类型
	 * @param msg  发送数据
	 * @param handler
	 */
	public void sendGroupMsg(Context mContext,String token,long d_id,String imei,int type,String msg,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token",token);
		requestObject.addProperty("d_id",d_id);
		requestObject.addProperty("imei",imei);
		requestObject.addProperty("msg_type",type);
		requestObject.addProperty("msg_content",msg);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		String requestUrl = String.format("%s%s", host,"/rtosWechat/appSendGroupMsg");
		FutureCallback<String> callback = createResultCallback(requestObject, 112, handler);
		Ion.with(mContext).load(requestUrl).setTimeout(10*1000).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取微聊消息通讯
	 * @param mContext 当前上下文
	 * @param imei   设备IMEI
	 * @param u_id   用户ID
	 * @param token  用户token
	 * @param d_id   设备ID
	 * @param type   类型
	 * @param handler
	 */
	public void getVoiceList(Context mContext,String imei,long u_id,String token,long d_id,int type,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token",token);
		requestObject.addProperty("did",d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		Gson gson = new Gson();
		FutureCallback<String> callback = createResultCallback(requestObject,113, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/rtosWechat/getVoiceListPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("u_id", u_id);
	}
	/**
	 * 重置设备
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token  用户token
	 * @param imei   设备IMEI
	 * @param handler
	 */
	public void resetWatch(Context mContext,String serverHost,String token,String imei, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 47, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/watchuser/resetPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
	/**
	 * 恢复出厂设置
	 * @param mContext 当前上下文
	 * @param serverHost 服务器域名
	 * @param token  用户token
	 * @param imei   设备IMEI
	 * @param d_id   设备ID
	 * @param handler
	 */
	@SuppressLint("DefaultLocale")
	public void factoryReset(Context mContext,String serverHost,String token,String imei,long d_id, final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 46, handler);
		Ion.with(mContext).load(String.format(Locale.CHINA,"%s%s",host,"/watchuser/factoryPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 关机
	 * @param context 当前上下文
	 * @param serverHost 服务器域名
	 * @param token  用户token
	 * @param imei   设备IMEI
	 * @param handler
	 */
	public void powerOffDevice(Context context,String serverHost,String token,String imei, final Handler handler){
		if(context == null){
			context = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(serverHost);
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 44, handler);
		Ion.with(context).load(String.format("%s%s",host,"/controllerDevice/poweroffPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取每日步数列表
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param handler
	 * @param deviceLocalTime 是否按设备本地时间
	 */
	public void getStepDayListByType(Context mContext,String token,long d_id,String imei,String startTime,String endTime,final Handler handler,boolean deviceLocalTime){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("starttime", startTime);
		requestObject.addProperty("endtime", endTime);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,deviceLocalTime ? "/heath/getStepDayListByDeviceTimePost" : "/heath/getStepDayListPost");
		FutureCallback<String> callback = createResultCallback(requestObject, deviceLocalTime ? 127 : 98, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("startTime", startTime);
		requestObject.addProperty("endTime", endTime);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取每日步数列表（A01）
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param handler
	 */
	public void getStepDayListA01(Context mContext,String token,long d_id,String imei,String startTime,String endTime,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("starttime", startTime.replace("%20", " "));
		requestObject.addProperty("endtime", endTime.replace("%20", " "));
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,"/heath/getStepDayListPostA01");
		FutureCallback<String> callback = createResultCallback(requestObject, 117, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("startTime", startTime);
		requestObject.addProperty("endTime", endTime);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取步数列表
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param handler
	 * @param deviceLocalTime 是否按设备本地时间
	 */
	@SuppressLint("DefaultLocale")
	public void getStepList(Context mContext,String token,long d_id,String imei,String startTime,String endTime,final Handler handler,Boolean deviceLocalTime){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("starttime", startTime);
		requestObject.addProperty("endtime", endTime);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format(Locale.CHINA,"%s%s", host,deviceLocalTime ? "/api/getStepListByDeviceTimePost" : "/api/getStepListPost");
		FutureCallback<String> callback = createResultCallback(requestObject, deviceLocalTime ? 131 : 64, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("startTime", startTime);
		requestObject.addProperty("endTime", endTime);
	}

	/**
	 * 获取最新健康数据
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param handler
	 * @param deviceLocalTime 是否按设备本地时间
	 */
	public void getLastAll(Context mContext,String token,long d_id,String imei,String startTime,String endTime,final Handler handler,Boolean deviceLocalTime){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("starttime", startTime);
		requestObject.addProperty("endtime", endTime);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,deviceLocalTime ? "/heath/getLastAllByDeviceLocalTimePost" : "/heath/getLastAllPost");
		FutureCallback<String> callback = createResultCallback(requestObject, deviceLocalTime ? 128 : 87, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("startTime", startTime);
		requestObject.addProperty("endTime", endTime);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 血氧查询
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getBloodOxygen(Context mContext,String token,long d_id,String imei,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 91, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/heath/sevenBloodOxygenPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取心率日列表
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param handler
	 * @param deviceLocalTime 是否按设备本地时间
	 */
	public void getHeartDayList(Context mContext,String token,long d_id,String imei,String startTime,String endTime,final Handler handler,Boolean deviceLocalTime){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("starttime", startTime);
		requestObject.addProperty("endtime", endTime);
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,deviceLocalTime ? "/heath/getHeart24HourAverageByDeviceLocalTimeListPost" : "/heath/getLagenio01DayListPost");
		FutureCallback<String> callback = createResultCallback(requestObject, deviceLocalTime ? 129 : 89, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("startTime", startTime);
		requestObject.addProperty("endTime", endTime);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取心率月列表
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param handler
	 * @param deviceLocalTime 是否按设备本地时间
	 */
	public void getHeartMonthList(Context mContext,String token,long d_id,String imei,String startTime,String endTime,final Handler handler,Boolean deviceLocalTime){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("starttime", startTime.replace("%20", " "));
		requestObject.addProperty("endtime", endTime.replace("%20", " "));
		requestObject.addProperty("version", "YOUR_VERSION_KEY");
		String requestUrl = String.format("%s%s", host,deviceLocalTime ? "/heath/getHeartAvgMonthListPost" : "/heath/getLagenio01MonthListPost");
		FutureCallback<String> callback = createResultCallback(requestObject, deviceLocalTime ? 130 : 90, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("startTime", startTime);
		requestObject.addProperty("endTime", endTime);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取Lagenio03数据列表
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 * @param handler
	 */
	public void getLagenio03List(Context mContext,String token,long d_id,String imei,String startTime,String endTime,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("starttime", startTime);
		requestObject.addProperty("endtime", endTime);
		String requestUrl = String.format("%s%s", host,"/heath/getLagenio03ListPost");
		FutureCallback<String> callback = createResultCallback(requestObject, 84, handler);
		Ion.with(mContext).load(requestUrl).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("startTime", startTime);
		requestObject.addProperty("endTime", endTime);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 获取七天心率
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param handler
	 */
	public void getHeartRate(Context mContext,String token,long d_id,String imei,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 88, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/heath/sevenHeartRatePost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
	}

	/**
	 * 设置时区和夏令时
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param zone 时区
	 * @param summerZone 夏令时
	 * @param handler
	 */
	public void setTimeZone(Context mContext,String token,long d_id,String imei,int zone,int summerZone,final Handler handler){
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("zone", zone);
		requestObject.addProperty("summerzone", summerZone);
		requestObject.addProperty("d_id", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		FutureCallback<String> callback = createResultCallback(requestObject, 109, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/common/timeZoneSet")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 获取时区设置
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param handler
	 */
	public void getTimeZone(Context mContext,String token,long d_id,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		Gson gson = new Gson();
		FutureCallback<String> callback = createResultCallback(requestObject, 110, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/common/timeZoneGetPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
		requestObject.addProperty("d_id", d_id);
	}

	/**
	 * 验证验证码
	 * @param mContext 当前上下文
	 * @param username 注册名称
	 * @param code 验证码
	 * @param type 类型
	 * @param handler
	 */
	public void verifyCode(Context mContext,String username,String code,int type,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		Gson gson = new Gson();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("username",username);
		requestObject.addProperty("code",code);
		requestObject.addProperty("type",type);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		FutureCallback<String> callback = createResultCallback(requestObject, 120, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/code/verify")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}

	/**
	 * 更换修改默认值的经纬度
	 * @param mContext 当前上下文
	 * @param token token
	 * @param d_id 设备ID
	 * @param imei 设备IMEI
	 * @param lbs 基站信息
	 * @param wifi wifi信息
	 * @param oldlat 原纬度
	 * @param oldlng 原经度
	 * @param newlat 新纬度
	 * @param newlng 新经度
	 * @param address 新地址
	 * @param handler
	 */
	public void updateOldLatLng(Context mContext,String token,long d_id,String imei,String lbs,String wifi,String oldlat,String oldlng,double newlat,double newlng,String address,final Handler handler){
		if(!NetworkUtils.b()){
			return;
		}
		if(mContext == null){
			mContext = MainApplication.getAppContext();
		}
		Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		JsonObject requestObject = new JsonObject();
		requestObject.addProperty("token", token);
		requestObject.addProperty("did", d_id);
		requestObject.addProperty("imei", imei);
		requestObject.addProperty("lbs_info", lbs);
		requestObject.addProperty("wifi_info", wifi);
		requestObject.addProperty("old_lat", oldlat);
		requestObject.addProperty("old_lng", oldlng);
		requestObject.addProperty("new_lat", newlat);
		requestObject.addProperty("new_lng", newlng);
		requestObject.addProperty("new_address", address);
		requestObject.addProperty("version","YOUR_VERSION_KEY");
		String host = ServerUtils.buildServerUrl(ServerUtils.getServerHost());
		FutureCallback<String> callback = createResultCallback(requestObject, 118, handler);
		Ion.with(mContext).load(String.format("%s%s",host,"/location/updateOldLatLngPost")).setStringBody(AesUtil.encrypt(gson.toJson(requestObject))).asString().setCallback(callback);
	}
}
