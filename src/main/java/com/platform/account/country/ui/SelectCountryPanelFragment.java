/*
 * Builds the country picker. onCreateView wires the search box, the pinned list adapter and the
 * CountryViewModel. The view model's list is stored in mAllCountries, and filter narrows it into
 * mShownCountries, the list the adapter draws. Each text change, each new list and runPosted call
 * filter with the current search text, so the shown rows match what is typed. A tapped row goes
 * through onCountrySelected to the callback given to the constructor.
 */
package com.platform.account.country.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.data.Country;
import com.platform.account.country.R;
import com.platform.account.country.adapter.PinnedRecycleViewAdapter;
import com.platform.account.country.api.CallBack;
import com.platform.account.country.bean.CountryHeader;
import com.platform.account.country.observer.InfoObserver;
import com.platform.account.country.viewmodel.CountryViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The country picker: the countries grouped under their headers (favourites first), a search box
 * that narrows them by name or calling code, and the chosen country handed to the callback.
 */
public class SelectCountryPanelFragment extends Fragment {

    private final boolean mIsExp;
    private final boolean mIsOnlyShowAreaName;
    private final CallBack<Country> mCallBack;
    /**
     * Every row from the view model, header rows included, in their grouped order.
     */
    private final List<CountryHeader> mAllCountries = new ArrayList<>();
    /**
     * The same list object the adapter holds, so filter changes it in place and then notifies the
     * adapter.
     */
    private final List<CountryHeader> mShownCountries = new ArrayList<>();
    private PinnedRecycleViewAdapter mAdapter;
    private TextView mEmptyView;

    /**
     * A panel built with this constructor has no callback, so onCountrySelected drops the chosen
     * country.
     */
    public SelectCountryPanelFragment() {
        this(false, false, null);
    }

    public SelectCountryPanelFragment(boolean isExp, boolean isOnlyShowAreaName, CallBack<Country> callBack) {
        mIsExp = isExp;
        mIsOnlyShowAreaName = isOnlyShowAreaName;
        mCallBack = callBack;
    }

    /** Shows the picker over the activity's content. */
    public static void showPanelFragment(Activity activity, SelectCountryPanelFragment fragment,
                                         FragmentManager fragmentManager, boolean isHideNavigationBar) {
        if (isHideNavigationBar) {
            View decorView = activity.getWindow().getDecorView();
            // The flag is ORed in so the window's other system UI flags stay set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        // commitNow runs the transaction at once, so the panel's view exists when this returns;
        // replace removes any fragment already in the content container.
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    /** The user picked a country: it goes to the callback. */
    public static void onCountrySelected(SelectCountryPanelFragment fragment, Country country) {
        if (fragment.mCallBack != null) {
            fragment.mCallBack.callback(country);
        }
    }

    /** The step posted to the shown panel: the list is drawn again for the current search text. */
    public static void runPosted(SelectCountryPanelFragment fragment) {
        View root = fragment.getView();
        // With no view yet, or none any more, there is nothing to draw, so the posted step does
        // nothing.
        if (root == null) {
            return;
        }
        CountrySearchView searchView = root.findViewById(R.id.ac_country_search);
        fragment.filter(searchView.searchText.getText().toString().trim());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ac_layout_fragment_select_country, container, false);
        CountrySearchView searchView = root.findViewById(R.id.ac_country_search);
        searchView.setSearchHint(mIsExp);
        mEmptyView = root.findViewById(R.id.ac_country_empty);
        RecyclerView list = root.findViewById(R.id.ac_country_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new PinnedRecycleViewAdapter(mIsExp, mIsOnlyShowAreaName, mShownCountries, requireContext(),
                true, country -> onCountrySelected(this, country));
        list.setAdapter(mAdapter);
        searchView.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        CountryViewModel viewModel = new ViewModelProvider(this).get(CountryViewModel.class);
        viewModel.getCountryLiveData().observe(getViewLifecycleOwner(),
                new InfoObserver(requireContext(), mIsExp, mIsOnlyShowAreaName, countries -> {
                    mAllCountries.clear();
                    mAllCountries.addAll(countries);
                    filter(searchView.searchText.getText().toString().trim());
                }));
        viewModel.getCountryList(requireContext(), false);
        return root;
    }

    /** Shows the countries whose name or calling code holds the text (all of them, grouped, when empty). */
    private void filter(String text) {
        mShownCountries.clear();
        if (text.isEmpty()) {
            mShownCountries.addAll(mAllCountries);
        } else {
            String lower = text.toLowerCase();
            for (CountryHeader item : mAllCountries) {
                // While searching, header rows are dropped and a row already added is skipped.
                // Names match without regard to case, and calling codes match the raw text, e.g.
                // "uni" matches United Kingdom and "44" matches a code of "+44".
                if (!item.isHeader && !mShownCountries.contains(item)
                        && ((item.name != null && item.name.toLowerCase().contains(lower))
                        || (item.mobilePrefix != null && item.mobilePrefix.contains(text)))) {
                    mShownCountries.add(item);
                }
            }
        }
        // The list is rebuilt wholesale, so the whole adapter is refreshed.
        mAdapter.notifyDataSetChanged();
        // The empty view shows when nothing matched, e.g. after a search for "zzz".
        mEmptyView.setVisibility(mShownCountries.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
