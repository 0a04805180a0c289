/*
 * Dialog fragment that shows one FAQ entry. onCreate reads the question and answer strings from
 * its arguments bundle, and onCreateView puts them into the two text views of the inflated layout.
 */
package com.zaldalin.fac.help.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldalin.fac.BaseDialogFragment;

import de.telekom.hotspotpro.R;

public class FAQFragment extends BaseDialogFragment {

	private String answer;
	private String question;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before the fragment is created; without them getArguments()
		// returns null and both reads fail.
		final Bundle arguments = getArguments();
		answer = arguments.getString("faqAnswerTag");
		question = arguments.getString("faqQuestionTag");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.faq_activity_layout, null);
		((TextView) v.findViewById(R.id.faq_question_text)).setText(question);
		((TextView) v.findViewById(R.id.faq_answer_text)).setText(answer);

		return v;
	}
}
