/*
 * Rows are the item list followed by one footer row, so any position past the list is the footer.
 * setData replaces the list and redraws everything. Binding fills a UserCenterItemView from each
 * bean, with header beans taking their title and summary from their own fields. A click on the
 * tips row goes to the header listener; a click on any other row goes to the item listener with
 * its bean.
 */
package com.jalrovik.userinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.account.callback.ItemClickListener;
import com.jalrovik.widget.FooterView;
import com.oplus.account.R;
import com.platform.account.glide.ImageLoader;
import com.platform.account.userinfo.data.AcUserCenterHeaderItemBean;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import com.platform.account.userinfo.widget.UserCenterItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre home list: the entries TaskRunnable builds (the header, -312, shows the user's
 * name and account; the tips, -313, open the agreement tips), then a footer.
 */
public final class UserCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types: a list row, or the trailing footer.
     */
    private static final int ITEM_VIEW = 0;
    private static final int FOOTER_VIEW = 1;

    public interface HeaderClickListener {
        void onTipsAction(boolean needOpenH5Page);
    }

    /** The holder of a header row; adapter is the one whose header listener its click calls. */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final UserCenterAdapter adapter;

        public HeaderViewHolder(UserCenterAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }
    }

    private final Context context;
    private final List<AcUserCenterListItemBean> items = new ArrayList<>();
    /**
     * A single FooterView, created with the adapter, serves as the footer row's view.
     */
    public FooterView footerView;
    public FooterView dropReboundFooterView;
    private ItemClickListener onItemClickListener;
    public HeaderClickListener headerClickListener;

    public UserCenterAdapter(Context context) {
        this.context = context;
        footerView = new FooterView(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnHeaderItemClickListener(HeaderClickListener listener) {
        headerClickListener = listener;
    }

    /**
     * Copies the entries into the adapter's own list; a null list clears it, leaving only the
     * footer.
     */
    public void setData(List<AcUserCenterListItemBean> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself; changing it without notifying the adapter leaves the
     * display stale.
     */
    public List<AcUserCenterListItemBean> getData() {
        return items;
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still gives a count of 1.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items, positions 0 to 2 are ITEM_VIEW and position 3 is FOOTER_VIEW.
        return position < items.size() ? ITEM_VIEW : FOOTER_VIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            // The same footer view is reused, so it is detached from any earlier parent first,
            // since a view cannot be added to a second parent.
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new RecyclerView.ViewHolder(footerView) { };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ac_layout_item_userinfo_usercenter, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind.
        if (getItemViewType(position) != ITEM_VIEW) {
            return;
        }
        AcUserCenterListItemBean bean = items.get(position);
        UserCenterItemView itemView = holder.itemView.findViewById(R.id.user_setting_item);
        if (bean instanceof AcUserCenterHeaderItemBean) {
            AcUserCenterHeaderItemBean header = (AcUserCenterHeaderItemBean) bean;
            // A signed-in header shows the user's name; a signed-out one shows a fixed string
            // resource instead.
            itemView.setTitle(header.isLogin ? header.userName : context.getString(R.string.ac_string_ui_heytap_id_space));
            itemView.setSummary(header.accountName);
        } else {
            itemView.setTitle(bean.title);
            // Other rows show the red-dot text in place of the summary whenever it is non-empty.
            itemView.setSummary(TextUtils.isEmpty(bean.reddotContent) ? bean.summary : bean.reddotContent);
        }
        itemView.setSubSummary(bean.subSummary);
        itemView.showOrHideRedDot(bean.hasReddot);
        // A colour of 0 means none was given and leaves the view's current summary colour in
        // place.
        if (bean.summaryTextColor != 0) {
            itemView.setSummaryColor(bean.summaryTextColor);
        }
        itemView.mIconIv.setVisibility(bean.isShowIcon ? View.VISIBLE : View.GONE);
        // An icon URL takes precedence over a local icon resource; with neither, the image view
        // keeps what it had.
        if (!TextUtils.isEmpty(bean.iconUrl)) {
            ImageLoader.getInstance(context).setCircularImage(itemView.mIconIv, bean.iconUrl, true, 30, R.drawable.ac_drawable_transparent, false);
        } else if (bean.iconRes != 0) {
            itemView.mIconIv.setImageResource(bean.iconRes);
        }
        // The listeners are read at click time, so ones set after binding still take effect.
        holder.itemView.setOnClickListener(v -> {
            // The tips row calls the header listener with true and never reaches the item
            // listener.
            if (bean.itemId == -313) {
                if (headerClickListener != null) {
                    headerClickListener.onTipsAction(true);
                }
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean);
            }
        });
    }
}
