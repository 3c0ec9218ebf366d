package com.wechat.dbflow;

import com.dbflow5.StringUtils;
import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.adapter.ObjectType;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.OperatorGroup;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

/**
 * Adapter between WeChatMsgModel and the `WeChatMsgModel` table, keyed by `origin_content` alone.
 */
public final class WeChatMsgModel_Table extends ModelAdapter<WeChatMsgModel> {
  public static final Property<String> origin_content = new Property<String>(WeChatMsgModel.class, "origin_content");

  public static final Property<String> imei = new Property<String>(WeChatMsgModel.class, "imei");

  public static final Property<String> content = new Property<String>(WeChatMsgModel.class, "content");

  public static final Property<String> url = new Property<String>(WeChatMsgModel.class, "url");

  public static final Property<String> send_id = new Property<String>(WeChatMsgModel.class, "send_id");

  public static final Property<String> receive_id = new Property<String>(WeChatMsgModel.class, "receive_id");

  public static final Property<Long> uid = new Property<Long>(WeChatMsgModel.class, "uid");

  public static final Property<Long> time = new Property<Long>(WeChatMsgModel.class, "time");

  public static final Property<Integer> type = new Property<Integer>(WeChatMsgModel.class, "type");

  public static final Property<Integer> msg_type = new Property<Integer>(WeChatMsgModel.class, "msg_type");

  public static final Property<Integer> status = new Property<Integer>(WeChatMsgModel.class, "status");

  public static final Property<Integer> duration = new Property<Integer>(WeChatMsgModel.class, "duration");

  public static final Property<Boolean> looked = new Property<Boolean>(WeChatMsgModel.class, "looked");

  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{origin_content,imei,content,url,send_id,receive_id,uid,time,type,msg_type,status,duration,looked};

  public WeChatMsgModel_Table(DBFlowDatabase database) {
    super(database);
  }

  @Override
  public final Property getProperty(String columnName) {
    String quotedName = StringUtils.i(columnName);
    switch(quotedName) {
      case "`origin_content`": {
        return origin_content;
      }
      case "`imei`": {
        return imei;
      }
      case "`content`": {
        return content;
      }
      case "`url`": {
        return url;
      }
      case "`send_id`": {
        return send_id;
      }
      case "`receive_id`": {
        return receive_id;
      }
      case "`uid`": {
        return uid;
      }
      case "`time`": {
        return time;
      }
      case "`type`": {
        return type;
      }
      case "`msg_type`": {
        return msg_type;
      }
      case "`status`": {
        return status;
      }
      case "`duration`": {
        return duration;
      }
      case "`looked`": {
        return looked;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, WeChatMsgModel model) {
    statement.a0(1, model.getOrigin_content());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, WeChatMsgModel model) {
    statement.a0(1, model.getOrigin_content());
    statement.a0(2, model.getImei());
    statement.a0(3, model.getContent());
    statement.a0(4, model.getUrl());
    statement.a0(5, model.getSend_id());
    statement.a0(6, model.getReceive_id());
    statement.bindLong(7, model.getUid());
    statement.bindLong(8, model.getTime());
    statement.bindLong(9, model.getType());
    statement.bindLong(10, model.getMsg_type());
    statement.bindLong(11, model.getStatus());
    statement.bindLong(12, model.getDuration());
    statement.bindLong(13, model.isLooked() ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, WeChatMsgModel model) {
    statement.a0(1, model.getOrigin_content());
    statement.a0(2, model.getImei());
    statement.a0(3, model.getContent());
    statement.a0(4, model.getUrl());
    statement.a0(5, model.getSend_id());
    statement.a0(6, model.getReceive_id());
    statement.bindLong(7, model.getUid());
    statement.bindLong(8, model.getTime());
    statement.bindLong(9, model.getType());
    statement.bindLong(10, model.getMsg_type());
    statement.bindLong(11, model.getStatus());
    statement.bindLong(12, model.getDuration());
    statement.bindLong(13, model.isLooked() ? 1L : 0L);
    // Slot 14 fills the WHERE clause with the key.
    statement.a0(14, model.getOrigin_content());
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WeChatMsgModel model) {
    OperatorGroup clause = OperatorGroup.w();
    clause.t(origin_content.i(model.getOrigin_content()));
    return clause;
  }

  @Override
  public final WeChatMsgModel loadFromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
    WeChatMsgModel model = new WeChatMsgModel();
    model.setOrigin_content(cursor.j("origin_content"));
    model.setImei(cursor.j("imei"));
    model.setContent(cursor.j("content"));
    model.setUrl(cursor.j("url"));
    model.setSend_id(cursor.j("send_id"));
    model.setReceive_id(cursor.j("receive_id"));
    model.setUid(cursor.f("uid"));
    model.setTime(cursor.f("time"));
    model.setType(cursor.d("type"));
    model.setMsg_type(cursor.d("msg_type"));
    model.setStatus(cursor.d("status"));
    model.setDuration(cursor.d("duration"));
    int index_looked = cursor.getColumnIndex("looked");
    model.setLooked(index_looked != -1 && !cursor.isNull(index_looked) && cursor.a(index_looked));
    return model;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public final ObjectType getType() {
    return ObjectType.Table;
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `WeChatMsgModel`(`origin_content`,`imei`,`content`,`url`,`send_id`,`receive_id`,`uid`,`time`,`type`,`msg_type`,`status`,`duration`,`looked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `WeChatMsgModel` SET `origin_content`=?,`imei`=?,`content`=?,`url`=?,`send_id`=?,`receive_id`=?,`uid`=?,`time`=?,`type`=?,`msg_type`=?,`status`=?,`duration`=?,`looked`=? WHERE `origin_content`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `WeChatMsgModel`(`origin_content` TEXT, `imei` TEXT, `content` TEXT, `url` TEXT, `send_id` TEXT, `receive_id` TEXT, `uid` INTEGER, `time` INTEGER, `type` INTEGER, `msg_type` INTEGER, `status` INTEGER, `duration` INTEGER, `looked` INTEGER, PRIMARY KEY(`origin_content`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `WeChatMsgModel` WHERE `origin_content`=?";
  }

  @Override
  public final String getSaveStatementQuery() {
    return "INSERT OR REPLACE INTO `WeChatMsgModel`(`origin_content`,`imei`,`content`,`url`,`send_id`,`receive_id`,`uid`,`time`,`type`,`msg_type`,`status`,`duration`,`looked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<WeChatMsgModel> getTable() {
    return WeChatMsgModel.class;
  }

  @Override
  public final String getName() {
    return "`WeChatMsgModel`";
  }
}
