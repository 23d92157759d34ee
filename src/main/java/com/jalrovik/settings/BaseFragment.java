/*
 * Base Fragment that logs each lifecycle callback under the concrete subclass's simple name,
 * supplies AcSourceInfo from the host activity, and relays activity results down to child
 * fragments. Subclasses get the logging just by extending it. Each overridden lifecycle method
 * calls super first and then logs, except onViewCreated, which only logs.
 */
package com.jalrovik.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrovik.log.Logger2;
import com.platform.account.base.interfaces.IAcFragmentSource;
import com.platform.account.base.data.AcSourceInfo;

public abstract class BaseFragment extends Fragment implements IAcFragmentSource {

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached, so call this
     * only while attached.
     */
    public AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(this.requireActivity());
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // getClass() is the runtime subclass, so the log tag is that subclass's simple name rather
        // than BaseFragment.
        Logger2.info(getClass().getSimpleName(),
                "------------------- onActivityResult -------------------");
        Logger2.info(getClass().getSimpleName(),
                "reqCode: " + i + ", resCode: " + i2);

        // Passes the same request code, result code and Intent to every fragment in the child
        // manager, so nested fragments also get results; children that extend this class pass them
        // further down in turn.
        for( Fragment fragment : this.getChildFragmentManager().getFragments() ) {
            fragment.onActivityResult(i, i2, intent);
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2.info("BaseFragment",
                "------------------- " + getClass().getSimpleName() + " onCreate -------------------");
    }

    public void onDestroy() {
        super.onDestroy();
        Logger2.info("BaseFragment",
                "-------------------" + getClass().getSimpleName() + " onDestroy -------------------");
    }

    public void onDestroyView() {
        super.onDestroyView();
        Logger2.info("BaseFragment",
                "-------------------" + getClass().getSimpleName() + " onDestroyView -------------------");
    }

    public void onPause() {
        super.onPause();
        Logger2.info("BaseFragment",
                "-------------------" + getClass().getSimpleName() + " onPause -------------------");
    }

    public void onResume() {
        super.onResume();
        Logger2.info("BaseFragment",
                "-------------------" + getClass().getSimpleName() + " onResume -------------------");
    }

    public void onStart() {
        super.onStart();
        Logger2.info("BaseFragment",
                "-------------------" + getClass().getSimpleName() + " onStart -------------------");
    }

    public void onStop() {
        super.onStop();
        Logger2.info("BaseFragment",
                "-------------------" + getClass().getSimpleName() + " onStop -------------------");
    }

    /**
     * Only logs; Fragment's own onViewCreated is not called from here.
     */
    public void onViewCreated(View view, Bundle bundle) {
        Logger2.info("BaseFragment",
                "-------------------" + getClass().getSimpleName() + " onViewCreated -------------------");
    }
}
