/*
 * Drives the showDialog bridge call of a web page hosted in a WebExtActivity and checks the
 * dialogs it opens. openPage launches a help page from the local server, builds the activity from
 * the intent the launcher started, and keeps both the fragment that serves as the bridge and its
 * WebView. Each test invokes vip.showDialog through the bridge and idles the main looper so that
 * the dialog and the script answer run. It then reads the last script the WebView evaluated to
 * learn the dialog id or what the callback received. The dialog is looked up by that id, its views
 * are searched by text, and clicks or back keys are sent to it.
 */
package com.jalrovik.dialog2;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.heytap.webview.extension.activity.DefaultStyleFragment;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.navigation.PageLauncher;
import com.jalrovik.privacy.PrivacyManager;
import com.platform.usercenter.ac.env.AccountUrlManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The statement panel that a web page opens with vip.showDialog (bottomPanel): shown with the
 * page's texts, agreed or refused, and the choice handed back to the page's callbackFn.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementDialogFragmentTest {
    private WebExtActivity activity;
    private WebView webView;
    /**
     * Fragment found at android.R.id.content; it both receives the invoke calls and owns the
     * WebView whose evaluated scripts carry the answers.
     */
    private WebExtFragment bridge;

    @Before
    public void openPage() {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyManager.getInstance().agree(app);
        String base = AccountServer.start().baseUrl();
        // Points the account URL setting at the local server before the page is launched from the
        // same base.
        AccountUrlManager.setServerUrl(app, base);
        new PageLauncher().setUri(Uri.parse(base + "h5/help")).setBundle(null)
                .setTarget(DefaultStyleFragment.class, WebExtActivity.class).launch(app);
        // launch only starts the activity on the application; the test takes that intent from the
        // shadow and builds the activity itself.
        Intent started = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebExtActivity.class, started).setup().get();
        // Idling lets posted fragment transactions finish, so findFragmentById sees the bridge
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        bridge = (WebExtFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        webView = bridge.getWebView(WebView.class);
    }

    /** The page's showDialog call; answers the dialog shown, after checking the page got its id. */
    private Dialog showDialog(String params) throws Exception {
        bridge.invoke("vip.showDialog", params, "cb-1");
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The evaluated script wraps a JSON object in a JavaScript call; the text from the first
        // '{' to the last '}' is that object, e.g. f({"code":0,"data":{"dialogId":7}}) yields
        // {"code":0,"data":{"dialogId":7}}.
        JSONObject answer = new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
        assertEquals(0, answer.getInt("code"));
        // dialogId arrives as an int and becomes the fragment tag as its decimal string.
        String dialogId = String.valueOf(answer.getJSONObject("data").getInt("dialogId"));
        StatementDialogFragment fragment =
                (StatementDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogId);
        // requireDialog throws when the fragment has no dialog, so a dialog that failed to appear
        // fails the test here.
        return fragment.requireDialog();
    }

    /** What the page's callbackFn got last. */
    private String pageHeard() {
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The script must call window["onStatement"], the callbackFn named in the parameters; the
        // script itself is passed as the failure message.
        assertTrue(script, script.contains("window[\"onStatement\"]("));
        return script;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * character for character, or null if none does.
     */
    private static TextView findText(View view, String text) {
        // contentEquals compares the characters of a CharSequence, so styled text with the same
        // characters still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pageStatementAgreedHandsBackPositive() throws Exception {
        Dialog dialog = showDialog("{\"dialogType\":\"bottomPanel\",\"callbackFn\":\"onStatement\","
                + "\"title\":\"Privacy\",\"message\":\"We keep your data safe.\","
                + "\"positiveBtnText\":\"Agree\",\"negativeBtnText\":\"Refuse\"}");
        View root = dialog.getWindow().getDecorView();
        assertNotNull(findText(root, "Privacy"));
        assertNotNull(findText(root, "We keep your data safe."));

        // findText returns null when no view shows that text, so a missing button fails here with
        // a NullPointerException.
        findText(root, "Agree").performClick();

        assertTrue(pageHeard().contains("\"clickEvent\":\"btnPositive\""));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refusedOrClosedHandsBackNegativeOrCancelAndBackKeyCanBeBarred() throws Exception {
        Dialog dialog = showDialog("{\"dialogType\":\"bottomPanel\",\"callbackFn\":\"onStatement\","
                + "\"positiveBtnText\":\"Agree\",\"negativeBtnText\":\"Refuse\",\"backCancel\":false}");
        // With backCancel false, both key events are swallowed and the dialog stays shown.
        pressBack(dialog);
        assertTrue(dialog.isShowing());

        findText(dialog.getWindow().getDecorView(), "Refuse").performClick();
        assertTrue(pageHeard().contains("\"clickEvent\":\"btnNegative\""));

        // The back key closes a panel that allows it, with no choice made.
        Dialog closable = showDialog("{\"dialogType\":\"bottomPanel\",\"callbackFn\":\"onStatement\"}");
        pressBack(closable);
        assertFalse(closable.isShowing());
        assertTrue(pageHeard().contains("\"clickEvent\":\"btnCancel\""));

        // A dialog type the app does not know is refused.
        bridge.invoke("vip.showDialog", "{\"dialogType\":\"fullPage\"}", "cb-2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"code\":4005"));
    }

    /** The bottom dialog's listener hands a positive answer back as btnPositive, as the center dialog's does. */
    @Test
    public void bottomDialogHandsBackPositive() throws Exception {
        bridge.invoke("vip.showDialog", "{\"dialogType\":\"bottomDialog\",\"callbackFn\":\"onStatement\","
                + "\"neutralBtnText\":\"OK\"}", "cb-3");
        shadowOf(Looper.getMainLooper()).idle();
        // The bottomDialog type is served by a SimpleDialogFragment, found by type among the
        // manager's fragments.
        SimpleDialogFragment fragment = (SimpleDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SimpleDialogFragment).findFirst().get();
        // The listener is built directly and driven with BUTTON_POSITIVE instead of a click on a
        // real button.
        new DialogClickListener(0, fragment).onClick(fragment.requireDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(pageHeard().contains("\"clickEvent\":\"btnPositive\""));
    }

    private static void pressBack(Dialog dialog) {
        // Both the down and up events are sent, as a real key press would deliver them.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling lets the dismissal and the page's callback script run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
