/*
 * Inserts the default topic text, taken from a string resource, into an EditText at the cursor or
 * over the current selection. It then selects the inserted text minus its first and last
 * characters, so the user can type straight over the topic name between the two delimiters.
 */
package com.melbeno.sociax.unit;

import android.app.Activity;
import android.widget.EditText;

import com.pridezo.club.R;

/**
 * 话题帮助类。
 */
public class TopicHelper {
	private EditText editText;
	private Activity activity;
	private String strDefaultTopic = "";
	public TopicHelper(Activity paramEditorActivity) {
		this.activity = paramEditorActivity;
		strDefaultTopic = activity.getString(R.string.input_text_topic);
	}
	public TopicHelper(Activity paramEditorActivity,EditText editText) {
		this.activity = paramEditorActivity;
		this.editText = editText;
		strDefaultTopic = activity.getString(R.string.input_text_topic);
	}
	 // 插入话题
    public void insertTopicTips() {
      
        // Needs the two-argument constructor, because the single-argument one leaves editText
        // unset.
        EditText localEditBlogView = editText;
        int start = localEditBlogView.getSelectionStart();
        int end = localEditBlogView.getSelectionEnd();
        localEditBlogView.getText().replace(start, end, strDefaultTopic);
        // For a 6-character topic string inserted at 10, the text fills 10 to 16 and the selection
        // is 11 to 15.
        localEditBlogView.setSelection(start + 1, start + strDefaultTopic.length() - 1);
    }
}
