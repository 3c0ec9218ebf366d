/*
 * Shows a country-code picker: an indexed, alphabetically grouped list with a header of frequently
 * used countries and a search header, which returns the chosen name and code as a fragment result
 * and then pops back. initViews parses a string array into frequentCountries and sortedCountries,
 * merges them into allCountries, builds the header adapters, and attaches everything to the
 * IndexableLayout. Each click on onClick passes through the SingleClick aspect before handleClick
 * either opens the search dialog or hides the keyboard. The dialog is built once and reused; it
 * filters allCountries into searchResults as the query changes, and picking a result returns the
 * same extras as picking from the main list.
 */
package com.dornezo.lagenio.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xaop.aspectj.SingleClickAspectJ;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.display.ScreenUtils;
import com.xuexiang.xutil.system.KeyboardUtils;
import com.dornezo.lagenio.R;
import com.dornezo.lagenio.country.CharacterParserUtil;
import com.dornezo.lagenio.country.CountryComparator;
import com.dornezo.lagenio.country.CountrySortModel;
import com.dornezo.lagenio.country.GetCountryNameSort;
import com.dornezo.lagenio.ui.adapter.CountryCodeSelectAdapter;
import com.dornezo.lagenio.ui.adapter.CountrySelectCodeDialogAdapter;
import com.dornezo.lagenio.ui.adapter.SearchHeaderAdapter;
import com.dornezo.lagenio.ui.base.BaseFragment;
import com.dornezo.lagenio.utils.DialogUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.SimpleHeaderAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Page(name = "CountryCodeSelect")
public class CountryCodeSelectFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Set by CountryCodeSelectFragment_ViewBinding from the indexablelayout id.
     */
    @BindView(R.id.indexablelayout)
    IndexableLayout indexableLayout;

    /**
     * Built on the first showSearchDialog call together with searchBar and searchRecyclerView; all
     * three are null until then.
     */
    private Dialog searchDialog;
    private MaterialSearchBar searchBar;
    private CountrySelectCodeDialogAdapter searchResultAdapter;
    private CountryCodeSelectAdapter countryCodeAdapter;
    private SimpleHeaderAdapter commonHeaderAdapter;
    private SearchHeaderAdapter searchHeaderAdapter;
    private GetCountryNameSort nameSorter;
    private RecyclerView searchRecyclerView;

    /**
     * sortedCountries holds the array entries from index nine on, frequentCountries the first
     * nine, and allCountries both with frequent entries first; searchResults is the list the
     * dialog adapter shows and is refilled in place.
     */
    private List<CountrySortModel> sortedCountries = new ArrayList<>();
    private List<CountrySortModel> frequentCountries = new ArrayList<>();
    private List<CountrySortModel> allCountries = new ArrayList<>();
    private List<CountrySortModel> searchResults = new ArrayList<>();

    /**
     * searchBar exists only once the dialog has been shown, which is why null is checked here.
     */
    private void hideKeyboard() {
        if (searchBar != null) KeyboardUtils.h(searchBar);
    }

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = super.initTitleBar();
        titleBar.r(R.string.country_code);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_country_code_select;
    }

    @Override
    protected void initViews() {
        // Data is loaded first because the frequent header is built over frequentCountries and
        // setupIndexableLayout gives sortedCountries to the main adapter.
        loadCountryData();
        initHeaderAdapters();
        setupIndexableLayout();
    }

    private void initHeaderAdapters() {
        // A single placeholder item gives the search header exactly one entry; the item carries no
        // data.
        List<Object> searchHeader = new ArrayList<>();
        searchHeader.add(new Object());

        // Taps on country rows in the main list go to itemContentClickListener.
        countryCodeAdapter = new CountryCodeSelectAdapter(activity);
        countryCodeAdapter.setOnItemContentClickListener(itemContentClickListener);

        // The frequent header is indexed under ☆ and titled with the country_code_often string,
        // the same string loadCountryData gives those models as sortLetter.
        commonHeaderAdapter = new SimpleHeaderAdapter<>(countryCodeAdapter, "☆", getString(R.string.country_code_often), frequentCountries);
        searchHeaderAdapter = new SearchHeaderAdapter(activity, null, null, searchHeader, this);
    }

    private void setupIndexableLayout() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        indexableLayout.setLayoutManager(layoutManager);
        indexableLayout.setOverlayStyle_Center();

        indexableLayout.setAdapter(countryCodeAdapter);
        countryCodeAdapter.setDatas(sortedCountries);

        indexableLayout.addHeaderAdapter(commonHeaderAdapter);
        indexableLayout.addHeaderAdapter(searchHeaderAdapter);
    }

    private final IndexableAdapter.OnItemContentClickListener<CountrySortModel> itemContentClickListener =
            new IndexableAdapter.OnItemContentClickListener<CountrySortModel>() {
                @Override
                public void onItemClick(View v, int originalPosition, int currentPosition, CountrySortModel entity) {
                    // onItemClick builds the same countryName and countryCode extras, so both ways
                    // of picking a country produce the same result.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("countryName", entity.name);
                    bundle.putString("countryCode", entity.code);
                    intent.putExtras(bundle);
                    setFragmentResult(Activity.RESULT_OK, intent);
                    // Returns to the previous page only after the result has been set.
                    popToBack();
                }
            };

    private void loadCountryData() {
        CountryComparator countryComparator = new CountryComparator();
        nameSorter = new GetCountryNameSort();
        CharacterParserUtil characterParser = new CharacterParserUtil();

        String[] countryCodes;
        // A default locale country of CN selects country_code_list_ch; any other country selects
        // country_code_list_tw.
        if ("CN".equals(Locale.getDefault().getCountry())) {
            countryCodes = getResources().getStringArray(R.array.country_code_list_ch);
        } else {
            countryCodes = getResources().getStringArray(R.array.country_code_list_tw);
        }

        // Entries from index 9 on are sorted alphabetically; each entry is "name*code"
        int totalCount = countryCodes.length;
        // Each entry must contain '*', or split[1] throws ArrayIndexOutOfBoundsException; an array
        // of nine entries or fewer leaves sortedCountries empty.
        for (int i = 9; i < totalCount; i++) {
            String[] split = countryCodes[i].split("\\*");
            String countryName = split[0];
            String countryCode = split[1];
            // The pinyin form is kept on the model, and its first letter decides the index group.
            String pinyin = characterParser.toPinyin(countryName);
            CountrySortModel model = new CountrySortModel(countryName, countryCode, pinyin);
            String sortLetter = nameSorter.getFirstLetter(pinyin);
            // If no letter can be taken from the pinyin, the raw name is tried; no further
            // fallback follows.
            if (sortLetter == null) sortLetter = nameSorter.getFirstLetter(countryName);
            model.sortLetter = sortLetter;
            sortedCountries.add(model);
        }

        // The order within the main list comes from CountryComparator, not from the array.
        Collections.sort(sortedCountries, countryComparator);

        // The first nine entries are the frequently used countries
        for (int i = 0; i <= 8; i++) {
            // The array must hold at least nine entries, or reading index 8 throws
            // ArrayIndexOutOfBoundsException.
            String[] split = countryCodes[i].split("\\*");
            String countryName = split[0];
            String countryCode = split[1];
            String pinyin = characterParser.toPinyin(countryName);
            CountrySortModel model = new CountrySortModel(countryName, countryCode, pinyin);
            // Frequent entries get the header title as sortLetter instead of a first letter.
            model.sortLetter = getString(R.string.country_code_often);
            frequentCountries.add(model);
        }

        // Search covers both lists, with the frequent entries first.
        allCountries.addAll(frequentCountries);
        allCountries.addAll(sortedCountries);
    }

    /**
     * Built once in the static initializer; every onClick wraps it in a new JoinPoint.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Looked up by reflection on the first onClick and cached, so later clicks skip the lookup.
     */
    private static Annotation singleClickAnnotation;

    private static void createJoinPoints() {
        // The static part describes the execution of onClick(View) with one parameter named v and
        // a void return.
        Factory factory = new Factory("CountryCodeSelectFragment.java", CountryCodeSelectFragment.class);
        onClickStaticPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1",
                "onClick",
                "com.dornezo.lagenio.ui.fragment.CountryCodeSelectFragment",
                "android.view.View",
                "v",
                "",
                "void"), 314);
    }

    static {
        createJoinPoints();
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        try {
            // Each click gets a new join point recording this fragment and the clicked view.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            SingleClickAspectJ aspect = SingleClickAspectJ.aspectOf();
            // The state array order (fragment, view, join point) must match the casts in
            // CountryCodeSelectFragment$AjcClosure1.run.
            ProceedingJoinPoint proceedingJoinPoint = new CountryCodeSelectFragment$AjcClosure1(new Object[] {
                    this, view, joinPoint
            }).linkClosureAndJoinPoint(69648);
            Annotation annotation = singleClickAnnotation;
            if (annotation == null) {
                annotation = CountryCodeSelectFragment.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                singleClickAnnotation = annotation;
            }
            // handleClick runs only if the aspect proceeds through the closure.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from the advice are rethrown unchanged without being declared;
            // sneakyThrow never returns, so the outer throw is never reached.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable is thrown as is and callers do not
     * have to declare it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Called from the closure: a view with the searchBar id opens the search dialog, and any other
     * view, such as the dialog's empty view, only hides the keyboard.
     */
    static final void handleClick(CountryCodeSelectFragment fragment, View view, JoinPoint joinPoint) {
        if (view.getId() != R.id.searchBar) {
            fragment.hideKeyboard();
        } else {
            fragment.showSearchDialog();
        }
    }

    private void showSearchDialog() {
        // The first call builds and sizes the dialog; later calls take the else branch and only
        // reset it.
        if (searchDialog == null) {
            searchDialog = new Dialog(activity, R.style.dialog_normal_style);
            searchDialog.setCanceledOnTouchOutside(true);

            View view = getLayoutInflater().inflate(R.layout.popwindow_country_code_search, null);
            searchRecyclerView = view.findViewById(R.id.recyclerview);
            searchBar = view.findViewById(R.id.searchBar);

            searchResultAdapter = new CountrySelectCodeDialogAdapter(searchResults);
            searchResultAdapter.setOnItemClickListener(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            searchRecyclerView.setLayoutManager(layoutManager);
            searchRecyclerView.setAdapter(searchResultAdapter);

            // Shown when there are no results: white background, icon hidden, the empty-search
            // prompt, and a click on it goes to onClick, which hides the keyboard.
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_view, searchRecyclerView, false);
            emptyView.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            emptyView.findViewById(R.id.ivEmpty).setVisibility(android.view.View.GONE);
            TextView emptyText = emptyView.findViewById(R.id.tvEmpty);
            emptyText.setText(R.string.seach_result_empty_prompt);
            emptyView.setOnClickListener(this);
            searchResultAdapter.setEmptyView(emptyView);

            // The results stay hidden until the first text change.
            searchRecyclerView.setVisibility(android.view.View.GONE);
            searchBar.setMaxSuggestionCount(0);
            searchBar.addTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Any change, even clearing the text, makes the list visible, so an empty
                    // query shows the empty view.
                    searchRecyclerView.setVisibility(android.view.View.VISIBLE);
                    String query = searchBar.getText();
                    if (TextUtils.isEmpty(query)) {
                        searchResults.clear();
                        searchResultAdapter.notifyDataSetChanged();
                    } else {
                        searchResults.clear();
                        // searchResults is cleared and refilled instead of replaced, which keeps
                        // the same list instance that was given to searchResultAdapter.
                        List<CountrySortModel> filtered = nameSorter.filterCountries(query, allCountries);
                        searchResults.addAll(filtered);
                        searchResultAdapter.notifyDataSetChanged();
                        // Each new query starts the list at its first match.
                        searchRecyclerView.scrollToPosition(0);
                    }
                }
            });

            searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
                @Override
                public void onSearchStateChanged(boolean enabled) {
                    // Opening search calls KeyboardUtils.i on the bar; closing search dismisses
                    // the whole dialog.
                    if (enabled) {
                        KeyboardUtils.i(searchBar);
                    } else {
                        DialogUtils.dismissDialog(searchDialog);
                    }
                }

                @Override
                public void onSearchConfirmed(CharSequence text) {}

                @Override
                public void onButtonClicked(int buttonCode) {}
            });

            searchRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Hides the keyboard as soon as the user starts dragging the results.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        hideKeyboard();
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

            searchBar.l();
            searchDialog.setContentView(view);
            // The window is anchored to the top and start edges with zero offsets, and its width
            // comes from ScreenUtils.a().
            Window dialogWindow = searchDialog.getWindow();
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.START | Gravity.TOP);
            params.x = 0;
            params.y = 0;
            params.width = ScreenUtils.a();
            dialogWindow.setAttributes(params);
        } else {
            // Reopening clears the previous query; hiding the list comes after setText, so a
            // text-change callback that setText fires cannot leave the list showing.
            searchBar.setText("");
            searchBar.l();
            searchRecyclerView.setVisibility(android.view.View.GONE);
        }
        // Reached on both paths, so a reused dialog is shown again.
        searchDialog.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against searchResults, the data the adapter lists; positions out
        // of range are ignored.
        if (position >= 0 && position < searchResults.size()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("countryName", searchResults.get(position).name);
            bundle.putString("countryCode", searchResults.get(position).code);
            intent.putExtras(bundle);
            setFragmentResult(Activity.RESULT_OK, intent);
            popToBack();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the fragment's activity.
        DialogUtils.dismissDialog(searchDialog);
        hideKeyboard();
        super.onDestroy();
    }
}
