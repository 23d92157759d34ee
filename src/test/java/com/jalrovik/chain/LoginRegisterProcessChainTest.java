/*
 * Runs the login/register chain with two steps that never finish on their own and a listener that
 * logs how the chain ends. After the first step starts, the test destroys the activity that holds
 * the fragment and only then finishes that step. The event log must show that only the first step
 * ran and that the chain ended once with the cancellation code.
 */
package com.jalrovik.chain;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.viewmodel.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The login/register chain as a sign-in fragment runs it: its steps, on the fragment's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterProcessChainTest {

    /** A step that finishes after its fragment was closed ends nothing more: the chain was cancelled. */
    @Test
    public void stepFinishingAfterTheFragmentClosedDoesNotGoOnWithTheCancelledChain() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        // The fragment is added with commitNow, so it is attached when the chain starts.
        screen.get().getSupportFragmentManager().beginTransaction().add(fragment, "login").commitNow();
        // Each running step's completion is kept so the test can finish steps by hand.
        List<StepCompletion> running = new ArrayList<>();
        List<String> events = new ArrayList<>();
        ArrayList<ChainStep<FragmentHolder, LoginRegisterViewModel>> steps = new ArrayList<>();
        for (String name : new String[] {"check", "complete"}) {
            steps.add(new ChainStep<FragmentHolder, LoginRegisterViewModel>() {
                @Override
                public void execute(FragmentHolder holder, LoginRegisterViewModel viewModel, ChainCallback callback) {
                }

                @Override
                public void executeAsync(FragmentHolder holder, LoginRegisterViewModel viewModel, StepCompletion completion) {
                    // The step never finishes here; it only logs its start and holds its
                    // completion.
                    events.add("run " + name);
                    running.add(completion);
                }

                @Override
                public String getStepName() {
                    return name;
                }
            });
        }
        LoginRegisterProcessChain chain = new LoginRegisterProcessChain(new FragmentHolder(fragment),
                new LoginRegisterViewModel(RuntimeEnvironment.getApplication()), steps, new ChainListener() {
                    @Override
                    public void onChainEnd(LoginRegisterViewModel viewModel, LoginRegisterChainError error, String step) {
                        // Each end is logged with its inner error code.
                        events.add("end " + error.getInnerErrorCode());
                    }

                    @Override
                    public void onResume(LoginRegisterViewModel viewModel) {
                    }

                    @Override
                    public void onStart(ILoginRegisterStartParam startParam) {
                    }
                });
        // Starting runs only the first step, which then waits.
        chain.start(new LoginRegisterStartParam(true, new LoginRegisterSourceInfo(), LoginRegisterTypeId.SSOID.getType()));

        // Destroying the activity closes the fragment while the first step is still running.
        screen.pause().stop().destroy();
        // The step reports success only after the fragment was closed.
        running.get(0).onStepFinished(LoginRegisterErrorConstants.SUCCESS);

        // The second step never ran, and the chain ended once, with the cancellation code rather
        // than success.
        assertEquals(List.of("run check", "end " + LoginRegisterErrorConstants.CHAIN_CANCELED.getInnerErrorCode()), events);
    }
}
