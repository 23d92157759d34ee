package localserver;

import android.app.Activity;
import android.content.Intent;

import com.jalrovik.privacy.PrivacyManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The screens a job test opened, each set up and visible; closed after the test with the consent listeners and the database. */
public final class OpenScreens {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup().visible();
        screens.add(controller);
        return controller.get();
    }

    public ActivityController<?> get(int index) {
        return screens.get(index);
    }

    public void close() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        PrivacyManager.getInstance().listeners.clear();
        SignedInStart.closeDatabase();
    }
}
