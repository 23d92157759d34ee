/*
 * Preference row for one family invite, showing its title and summary with a refuse button and an
 * accept button. Binding fills the two text views from getTitle and getSummary, labels both
 * buttons and attaches the two listener objects that are created once with the preference, so
 * every rebind reuses the same listeners. The index and family id live in the public stateFlag and
 * timestamp fields, so the accessors and the fields always agree. A listener passed to the setter
 * is kept in clickListener.
 */
package com.platform.account.family.widget;

import android.content.Context;
import android.widget.TextView;

import com.garberex.appcompat.preference.COUIPreference;
import com.jalrovik.ui.animation.ClickDispatcher;
import androidx.preference.PreferenceViewHolder;
import com.jalrovik.ui.MultiClickListener;
import com.jalrovik.a.AcUserInfoSync;
import com.jalrovik.widget.TextViewHelper;
import com.oplus.account.R;

public class AcFamilyInviteMessagePreference extends COUIPreference {

    public int stateFlag;

    public long timestamp;

    public AcFamilyInviteMessagePreference(Context context) {
        super(context, null);
        setLayoutResource(R.layout.ac_layout_preference_family_invite_message);
        // Not selectable, so tapping the row itself triggers no preference click; only the two
        // buttons react.
        setSelectable(false);
    }

    public interface FamilyInviteMessageClickListener {
    }

    /** The invite page: told when the user accepts or refuses this row's invite. */
    public interface OnFamilyInviteMessagePreferenceClickListener extends FamilyInviteMessageClickListener {
        void onAccept(AcFamilyInviteMessagePreference preference);

        void onIgnore(AcFamilyInviteMessagePreference preference);
    }

    /** The invite's position in the invite list (kept in stateFlag). */
    public int getIndex() {
        return stateFlag;
    }

    public void setIndex(int index) {
        stateFlag = index;
    }

    /** The inviting family's id (kept in timestamp). */
    public long getFamilyId() {
        return timestamp;
    }

    public void setFamilyId(long familyId) {
        timestamp = familyId;
    }

    /**
     * Both dispatchers receive this preference and are built once per instance, then attached
     * again on every bind.
     */
    public final ClickDispatcher ignoreClickListener = new ClickDispatcher(9, this);

    public final MultiClickListener acceptClickListener = new MultiClickListener(10, this);

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        ((TextView) holder.findViewById(android.R.id.title)).setText(getTitle());
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        // getSummary must be non-null at bind time, because its text is passed on through
        // toString.
        CharSequence summaryText = getSummary();
        summary.setText(summaryText);
        AcUserInfoSync.bindText(summary, summaryText.toString());

        TextView ignore = (TextView) holder.findViewById(R.id.btn_ignore);
        ignore.setText(R.string.ac_string_ui_refuse);
        ignore.setOnClickListener(ignoreClickListener);
        TextViewHelper.styleButton(ignore);

        TextView accept = (TextView) holder.findViewById(R.id.btn_accept);
        accept.setText(this.O0);
        accept.setOnClickListener(acceptClickListener);
        TextViewHelper.styleButton(accept);
    }

    public FamilyInviteMessageClickListener clickListener;

    public void setOnFamilyInviteMessagePreferenceClickListener(FamilyInviteMessageClickListener listener) {
        this.clickListener = listener;
    }

}
