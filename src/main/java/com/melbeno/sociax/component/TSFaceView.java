package com.melbeno.sociax.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pridezo.club.R;

/**
 * Panel of faces under a text box: a tap on a face hands its index and name to the FaceAdapter,
 * which writes "[name]" into the text.
 */
public class TSFaceView extends LinearLayout {

	/**
	 * Receives the grid position of the tapped face and that face's name.
	 */
	public interface FaceAdapter {
		void doAction(int index, String faceName);
	}

	private FaceAdapter faceAdapter;

	public TSFaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final String[] faces = getResources().getStringArray(R.array.face_names);
		GridView grid = new GridView(context);
		// Five faces to a row.
		grid.setNumColumns(5);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, faces));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no FaceAdapter set, a tap on a face does nothing.
				if (faceAdapter != null) {
					// The grid's adapter holds this same array in the same order, so a position
					// indexes it directly.
					faceAdapter.doAction(position, faces[position]);
				}
			}
		});
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setFaceAdapter(FaceAdapter faceAdapter) {
		this.faceAdapter = faceAdapter;
	}
}
