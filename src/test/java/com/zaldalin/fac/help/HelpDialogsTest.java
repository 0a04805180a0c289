package com.zaldalin.fac.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.sidemenu.item.SideMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import de.telekom.hotspotpro.R;

/**
 * Help on the main screen: a question opens its answer, and the tutorial can be seen again.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDialogsTest {

    @Test
    public void questionOpensItsAnswerAndTheTutorialRowShowsTheTutorial() {
        // The help entry is found by its title rather than a fixed position, so reordering the
        // side menu does not break this test. Titles are resource ids, so == compares ints.
        SideMenuContainerActivity activity = Robolectric.buildActivity(SideMenuContainerActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        ListView menu = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < menu.getCount(); i++) {
            if (((SideMenuItem) menu.getItemAtPosition(i)).getTitle() == R.string.side_menu_child_help) {
                menu.performItemClick(null, i, i);
            }
        }
        // Let the main looper run so the help list is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ListView list = (ListView) activity.findViewById(R.id.shell_list);

        // Position 4 of the help list is expected to open the second question's dialog, and
        // position 1 to start the tutorial.
        list.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        DialogFragment faq = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FAQFragment");
        assertEquals(activity.getString(R.string.faq_question_2),
                ((TextView) faq.getDialog().findViewById(R.id.faq_question_text)).getText().toString());
        assertEquals(activity.getString(R.string.faq_answer_2),
                ((TextView) faq.getDialog().findViewById(R.id.faq_answer_text)).getText().toString());

        list.performItemClick(null, 1, 1);
        // Only the end of the class name is checked, so the tutorial activity's package may
        // change.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("TutorialActivity"));
    }
}
