/*
 * Builds the list of login types from the intent, reads the matching records from the database on
 * the io executor, and shows them on the UI thread. The records list and the adapter rows are
 * filled in the same order, so a tapped row's position indexes records directly. A confirmed
 * removal deletes the record on the io executor, marks the result and loads the list again.
 */
package com.platform.account.sign.login.record;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.executor.ExecutorProvider;
import com.oplus.account.R;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the accounts remembered on the sign-in page: lists the login records of the login types
 * in extra "key_login_config" (comma separated; every type when absent), and removes one on a tap
 * after asking. The result is RESULT_OK once a record was removed, so the sign-in page reads its
 * records again.
 */
public class AcManagerAccountActivity extends AppCompatActivity {
    private final List<AcLoginRecord> records = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ac_string_manager_account_title);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> confirmRemove(records.get(position)));
        setContentView(list);
        load();
    }

    private void load() {
        String config = getIntent().getStringExtra("key_login_config");
        List<String> types = new ArrayList<>();
        // A missing or empty extra means every LoginRegisterTypeId; otherwise entries are split on
        // commas and trimmed, so "a, b" gives the types a and b.
        if (TextUtils.isEmpty(config)) {
            for (LoginRegisterTypeId typeId : LoginRegisterTypeId.values()) {
                types.add(typeId.getType());
            }
        } else {
            for (String type : config.split(",")) {
                types.add(type.trim());
            }
        }
        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(() -> {
            List<AcLoginRecord> found = new ArrayList<>();
            // Results are appended type by type, so records appear grouped in the order the types
            // were listed.
            for (String type : types) {
                found.addAll(AcLoginRecordDbManager.getLoginRecordListByInputData(type));
            }
            // The view and the records list are touched only on the UI thread.
            runOnUiThread(() -> show(found));
        });
    }

    private void show(List<AcLoginRecord> found) {
        records.clear();
        records.addAll(found);
        adapter.clear();
        for (AcLoginRecord record : found) {
            // A row shows the masked user name, two spaces and the masked account id, or just the
            // masked account id when there is no user name.
            adapter.add(TextUtils.isEmpty(record.getUserNameMask()) ? record.getAccountIdMask()
                    : record.getUserNameMask() + "  " + record.getAccountIdMask());
        }
    }

    private void confirmRemove(AcLoginRecord record) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.ac_string_manager_account_remove_tip)
                .setPositiveButton(R.string.ac_string_remove, (dialog, which) ->
                        ExecutorProvider.Holder.INSTANCE.ioExecutor.execute(() -> {
                            // The record is deleted by its ssoid and account id off the main
                            // thread; the cancel button just closes the dialog.
                            AcLoginRecordDbManager.deleteLoginRecordByIdAndInput(record.getSsoid(), record.getAccountId());
                            setResult(Activity.RESULT_OK);
                            load();
                        }))
                .setNegativeButton(R.string.ac_string_ui_cancel, null)
                .show();
    }
}
