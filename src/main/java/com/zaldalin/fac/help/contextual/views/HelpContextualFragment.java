package com.zaldalin.fac.help.contextual.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldalin.fac.BaseFragment;
import com.zaldalin.fac.help.HelpDialogs;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;

import de.telekom.hotspotpro.R;

import java.util.ArrayList;

/**
 * Help screen: a tutorial entry followed by the frequently asked questions; a question opens its
 * answer.
 */
public class HelpContextualFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * QUESTIONS and ANSWERS are paired by index, so both must keep the same length and order.
	 */
	static final int[] QUESTIONS = {R.string.faq_question_1, R.string.faq_question_2, R.string.faq_question_3,
			R.string.faq_question_4, R.string.faq_question_5, R.string.faq_question_6, R.string.faq_question_7,
			R.string.faq_question_8, R.string.faq_question_9, R.string.faq_question_10};
	static final int[] ANSWERS = {R.string.faq_answer_1, R.string.faq_answer_2, R.string.faq_answer_3,
			R.string.faq_answer_4, R.string.faq_answer_5, R.string.faq_answer_6, R.string.faq_answer_7,
			R.string.faq_answer_8, R.string.faq_answer_9, R.string.faq_answer_10};
	// rows: tutorial header, view tutorial, FAQ header, then one row per question
	static final int FIRST_QUESTION_ROW = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.shell_list_fragment, container, false);
		ArrayList<String> rows = new ArrayList<String>();
		rows.add(getString(R.string.help_header_turorial));
		rows.add(getString(R.string.help_child_view_tutorial));
		rows.add(getString(R.string.help_header_frequently_asked_questions));
		// Question rows follow the three fixed rows, so row FIRST_QUESTION_ROW + i shows
		// QUESTIONS[i].
		for (int question : QUESTIONS) {
			rows.add(getString(question));
		}
		ListView list = (ListView) v.findViewById(R.id.shell_list);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(this);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 1 is the view-tutorial entry, and the headers at rows 0 and 2 ignore taps. The host
		// must be a SideMenuContainerActivity, or the cast throws ClassCastException.
		if (position == 1) {
			((SideMenuContainerActivity) getActivity()).showTutorial();
		} else if (position >= FIRST_QUESTION_ROW) {
			// For example, row 5 gives index 2 and opens faq_question_3 with faq_answer_3.
			int i = position - FIRST_QUESTION_ROW;
			HelpDialogs.show(getString(QUESTIONS[i]), getString(ANSWERS[i]), getFragmentManager(), getActivity());
		}
	}
}
