package com.zaldalin.fac.help;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.zaldalin.fac.help.views.FAQFragment;

/**
 * Shows one FAQ question and its answer in a FAQFragment dialog.
 */
public class HelpDialogs {

	public static void show(String question, String answer, FragmentManager fragmentManager, Activity activity) {
		Bundle arguments = new Bundle();
		// FAQFragment reads its arguments by these two keys, so they must stay in step with it.
		arguments.putString("faqQuestionTag", question);
		arguments.putString("faqAnswerTag", answer);
		FAQFragment fragment = new FAQFragment();
		fragment.setArguments(arguments);
		fragment.show(fragmentManager, "FAQFragment");
	}
}
