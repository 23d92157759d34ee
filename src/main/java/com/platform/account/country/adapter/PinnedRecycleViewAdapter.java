/*
 * Feeds a RecyclerView from a flat list of CountryHeader items. Items flagged isHeader render as
 * section titles, and the rest render as selectable country rows. getItemViewType maps the flag to
 * ISHEADER or 0, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it.
 * Tapping a row saves that row's language at the front of a favourites list in shared preferences,
 * on a background thread, and passes the row to the CallBack given at construction.
 */
package com.platform.account.country.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.country.R;
import com.platform.account.country.api.CallBack;
import com.platform.account.base.data.Country;
import com.platform.account.country.bean.CountryHeader;
import com.platform.account.country.bean.FavorCountry;

import java.util.List;

/**
 * <p>
 * 地区选择列表适配器
 * </p>
 */
public class PinnedRecycleViewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "Select Country:PinnedRecycleViewAdapter";
    public static final int ISHEADER = 1;
    private boolean mIsExp;
    private boolean mIsOnlyShowAreaName;
    /**
     * Held by reference; getCountryList returns this same list, and changes to it only show after
     * the usual RecyclerView notify calls.
     */
    private List<CountryHeader> mCountryList;
    private Context context;
    private boolean isHasText;
    /**
     * Key under which the favourites are stored as JSON; the values stored under it are
     * CountryHeader.language strings, whatever the key's wording suggests.
     */
    private static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";
    private CallBack<Country> callBack;

    public PinnedRecycleViewAdapter(boolean isExp, boolean isOnlyShowAreaName, List<CountryHeader> countryList
        , Context context, boolean isHasText,CallBack<Country> callBack) {
        this.mCountryList = countryList;
        this.mIsExp = isExp;
        this.mIsOnlyShowAreaName = isOnlyShowAreaName;
        this.context = context;
        this.isHasText = isHasText;
        this.callBack = callBack;
    }

    /**
     * Reads the stored JSON, or starts from a new FavorCountry when the stored string is empty,
     * then puts selectLanguage first via add2First and writes the JSON back with apply(). Running
     * on a background thread keeps the preference read off the caller's thread.
     */
    private void saveFavor(Context context, String selectLanguage) {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            String favorJson = SPreferenceCommonHelper.get(context, KEY_FAVOR_SELECT_COUNTRY, "");
            FavorCountry favorCountry = new FavorCountry();
            if (!"".equals(favorJson)) {
                favorCountry = JsonUtil.stringToClass(favorJson, FavorCountry.class);
            }
            favorCountry.add2First(selectLanguage);
            SPreferenceCommonHelper.getSharedPreference(context).edit()
                    .putString(KEY_FAVOR_SELECT_COUNTRY, JsonUtil.toJson(favorCountry)).apply();
            AccountLogUtil.i(TAG, "Favor Country has been saved");
        });
    }

    public List<CountryHeader> getCountryList() {
        return mCountryList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the list renders empty instead of throwing.
        return mCountryList == null ? 0 : mCountryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than ISHEADER (1) makes onCreateViewHolder inflate the country row
        // layout.
        if (mCountryList.get(position).isHeader) {
            return ISHEADER;
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyCountryViewHolder) {
            // Modes are checked in order. mIsOnlyShowAreaName shows only the name. Otherwise
            // mIsExp shows the prefix in the country field and hides the code. Otherwise both the
            // name and the visible prefix are shown.
            if (mIsOnlyShowAreaName) {
                ((MyCountryViewHolder) holder).codeText.setVisibility(View.GONE);
                ((MyCountryViewHolder) holder).countryText.setText(mCountryList.get(position).name);
            } else if (mIsExp) {
                ((MyCountryViewHolder) holder).codeText.setVisibility(View.GONE);
                ((MyCountryViewHolder) holder).countryText.setText(mCountryList.get(position).mobilePrefix);
            } else {
                ((MyCountryViewHolder) holder).codeText.setVisibility(View.VISIBLE);
                ((MyCountryViewHolder) holder).countryText.setText(mCountryList.get(position).name);
            }
            ((MyCountryViewHolder) holder).codeText.setText(mCountryList.get(position).mobilePrefix);
            // The lambda captures the position from bind time and reads the list entry at that
            // index when the row is clicked.
            holder.itemView.setOnClickListener(view -> {
                AccountLogUtil.i(TAG, "Item Click");
                CountryHeader country = mCountryList.get(position);
                // saveFavor only queues its work, so the callback runs right away, before the
                // preference write finishes.
                saveFavor(context, country.language);
                callBack.callback(mCountryList.get(position));
            });
        }

        if (holder instanceof HeaderViewHolder) {
            TextView headerView = ((HeaderViewHolder) holder).textView;
            headerView.setText(mCountryList.get(position).header);
            // The first header gets a 12dp top margin and later ones 16dp. On a display with
            // density 3.0, 16dp becomes 48px, cut to an int.
            int marginTopDp = position == 0 ? 12 : 16;
            // The cast requires the header TextView's parent in the inflated layout to be a
            // RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerView.getLayoutParams();
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTopDp,
                    headerView.getResources().getDisplayMetrics());
            // The margin is set on every bind, so a recycled header that moves to or from position
            // 0 still gets the right value.
            headerView.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Layouts are inflated with attachToRoot false, because RecyclerView attaches the item
        // views itself.
        if (viewType == PinnedRecycleViewAdapter.ISHEADER) {
            View view = inflater.inflate(R.layout.ac_layout_item_country_pinned_header, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = inflater.inflate(R.layout.ac_layout_item_country_select_code, parent, false);
        return new MyCountryViewHolder(view);
    }

    /**
     * Caches the pinned_header TextView so each bind can use it without looking it up again.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.pinned_header);
        }

    }

    /**
     * Caches the country and mobile_prefix views; what each one shows depends on the adapter's
     * mode flags.
     */
    private static class MyCountryViewHolder extends RecyclerView.ViewHolder {

        public TextView countryText;
        public TextView codeText;

        public MyCountryViewHolder(@NonNull View itemView) {
            super(itemView);
            countryText = itemView.findViewById(R.id.country);
            codeText = itemView.findViewById(R.id.mobile_prefix);
        }

    }

}
