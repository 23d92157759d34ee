/*
 * Checks that a sign-in chain bound to a fragment stops once the fragment's activity is destroyed
 * while a step is still running. Two steps that only record their run and keep their callback are
 * added to the builder, and the chain is started. The test then tears the screen down and only
 * afterwards reports success through the first step's stored callback. The recorded events must
 * show the first step's run and a single end carrying the destroy-cancel code.
 */
package com.platform.account.sign.chain.component;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The sign-in page's chain, built as its fragment builds it, on the fragment's lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterProcessChainTest {

    /** A step that finishes after its fragment was closed runs no next step and ends nothing more. */
    @Test
    public void stepFinishingAfterTheFragmentClosedDoesNotGoOnWithTheCancelledChain() {
        // setup() drives the activity to resumed, so the fragment added below is alive when the
        // chain starts.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment synchronously, so it is already in the manager when the
        // builder receives it.
        screen.get().getSupportFragmentManager().beginTransaction().add(fragment, "login").commitNow();
        // Each step stores its callback instead of finishing, so the chain waits at that step
        // until the test calls onFinish by hand.
        List<ChainProcessCallBack> running = new ArrayList<>();
        List<String> events = new ArrayList<>();
        LoginRegisterProcessChain.Build build = new LoginRegisterProcessChain.Build(fragment,
                new LoginRegisterCommViewModel(RuntimeEnvironment.getApplication()));
        // The two steps differ only by the name they record; each iteration's name is captured by
        // its own anonymous presenter.
        for (String name : new String[] {"check", "complete"}) {
            build.add(new ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel>() {
                @Override
                public void doHandle(LoginRegisterContext context, LoginRegisterCommViewModel viewModel, ChainProcessCallBack callBack) {
                    events.add("run " + name);
                    running.add(callBack);
                }

                @Override
                public void resume(LoginRegisterContext context, LoginRegisterCommViewModel viewModel, ChainProcessCallBack callBack) {
                }
            });
        }
        // onFinish records the inner error code, so the assertion can tell which end the chain
        // reached. onStart and onResume stay empty because only runs and ends are checked.
        build.build(new ChainResultCallBack() {
            @Override
            public void onFinish(LoginRegisterCommViewModel viewModel, LoginRegisterChainError error) {
                events.add("end " + error.getInnerErrorCode());
            }

            @Override
            public void onStart(ILoginRegisterStartParam startParam, LoginRegisterCommViewModel viewModel) {
            }

            @Override
            public void onResume(LoginRegisterCommViewModel viewModel) {
            }
        }).start(new LoginRegisterStartParam(true, new LoginRegisterSourceInfo(), LoginRegisterTypeId.SSOID.getType()));

        // Destroying the activity destroys the fragment too. The expected list puts the cancel end
        // right after "run check", with no "run complete" between them.
        screen.pause().stop().destroy();
        // The first step finishes only after the teardown. If the cancelled chain went on, "run
        // complete" or a second "end" would appear in events.
        running.get(0).onFinish(LoginRegisterErrorConstants.SUCCESS);

        // Exactly two events are expected: the check step ran once and the chain ended once with
        // the destroy-cancel code, so the late success added nothing.
        assertEquals(List.of("run check", "end " + LoginRegisterErrorConstants.FRAGMENT_DESTROY_LOGIN_REGISTER_CANCEL.getInnerErrorCode()), events);
    }
}
