/*
 * Picks an icon drawable for a file from the text after its last dot: pdf, Word, Excel,
 * PowerPoint, image, text and archive types each get their own icon, and any other extension gets
 * a generic attachment icon.
 */
package com.melbeno.sociax.unit;

import com.pridezo.club.R;

public class TypeNameUtil {

	public static int getDomLoadImg(String dType){
		int imgId=R.drawable.img_94;
		// Without a dot, lastIndexOf gives -1, so the whole name is used as the type;
		// "report.final.docx" gives "docx".
		String type=dType.substring(dType.lastIndexOf('.')+1,dType.length());
		// Matches are case-sensitive, so "PDF" falls through to the attachment icon.
		if (type.equals("pdf")) {
			imgId = R.drawable.pdf_94;
		}else if (type.equals("doc") || type.equals("docx")) {
			imgId = R.drawable.word_94;
		}else if (type.equals("xls") || type.equals("xlsx")) {
			imgId = R.drawable.excel_94;
		}else if (type.equals("ppt") || type.equals("pptx")) {
			imgId = R.drawable.ppt_94;
		}else if (type.equals("png") || type.equals("jpg") || type.equals("gif")) {
			imgId = R.drawable.img_94;
		}else if (type.equals("txt")) {
			imgId = R.drawable.txt_48;
		}else if (type.equals("zip") || type.equals("rar")) {
			imgId = R.drawable.zip_94;
		}else{
			imgId = R.drawable.attach;
		}
		
		return imgId;
	}
}
