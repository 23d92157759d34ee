/*
 * Runs the passkey sign-in step alone, inside a guidance chain of one step, and records how the
 * chain ends. The view model gets a start parameter for the passkey type. The chain callback gets
 * a host activity, a fresh GuidanceViewModel and ends::add as its end listener, and the step runs
 * with a FragmentHolder that holds null.
 */
package com.jalrovik.passkey;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.chain.FragmentHolder;
import com.jalrovik.chain.StepCompletion;
import com.jalrovik.guidance.GuidanceChainCallback;
import com.jalrovik.guidance2.GuidanceViewModel;
import com.jalrovik.passkeymodel.GgPasskeyViewModel;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.guidance.data.AcGuidanceContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The passkey (credential manager) sign-in step. */
@RunWith(RobolectricTestRunner.class)
public class GgPasskeyPresenterTest {

    /** Without a fragment to show the passkey sign-in on, the step ends once with FRAGMENT_NULL. */
    @Test
    public void stepWithoutFragmentEndsWithFragmentNull() {
        GgPasskeyPresenter step = new GgPasskeyPresenter();
        GgPasskeyViewModel viewModel = new GgPasskeyViewModel();
        // The start parameter selects the passkey login type by its type id.
        viewModel.startParam = new LoginRegisterStartParam(true, new LoginRegisterSourceInfo(), LoginRegisterTypeId.GOOGLE_PASSKEY.getType());
        List<LoginRegisterChainError> ends = new ArrayList<>();
        ArrayList<Object> steps = new ArrayList<>();
        steps.add(step);
        // ends::add is the chain's end listener, so every end of the chain adds its error to the
        // list.
        GuidanceChainCallback chain = new GuidanceChainCallback(new AcGuidanceContext(Robolectric.buildActivity(FragmentActivity.class).setup().get()),
                new GuidanceViewModel(), steps, ends::add);

        // The StepCompletion links this step's outcome back to the chain callback.
        step.executeAsync(new FragmentHolder(null), viewModel, new StepCompletion(chain, 0L, step, 0, viewModel));

        // A list of exactly one entry shows that the chain ended once, not twice.
        assertEquals(List.of(LoginRegisterErrorConstants.FRAGMENT_NULL), ends);
    }
}
