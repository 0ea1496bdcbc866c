/*
 * Drives the order-note screen: tags toggle in its grid, the free text is refused if it holds an
 * emoji, and the chosen tags joined with the text come back as the note extra.
 */
package com.hf.yuguo.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.hf.yuguo.R;
import com.hf.yuguo.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderNoteTest {

	@Test
	public void theTagLeftChosenAndTheTextComeBackAsTheNote() {
		OrderNoteActivity note = (OrderNoteActivity) AppDriver.start(new Intent(AppDriver.app(), OrderNoteActivity.class));
		GridView tags = (GridView) note.findViewById(R.id.order_note);
		LifeSteps.pick(tags, "不要辣椒");
		// tapped again, it is cleared
		LifeSteps.pick(tags, "不要辣椒");
		LifeSteps.pick(tags, "不要葱");
		EditText text = (EditText) note.findViewById(R.id.other_note);
		text.setText("到了打电话😀");
		note.findViewById(R.id.sure).performClick();
		// An emoji is refused with a toast and nothing returned, so the plain text then has to go
		// through.
		assertEquals("备注暂不支持表情符号", ShadowToast.getTextOfLatestToast());
		text.setText("到了打电话");
		note.findViewById(R.id.sure).performClick();
		assertEquals(1, shadowOf(note).getResultCode());
		// 不要辣椒 was tapped twice and so cleared, leaving only 不要葱, joined to the text with a comma;
		// the result code is 1.
		assertEquals("不要葱,到了打电话", shadowOf(note).getResultIntent().getStringExtra("note"));
	}
}
