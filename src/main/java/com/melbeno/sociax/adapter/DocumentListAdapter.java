/*
 * Lists documents as rows with a file-type icon and name, and loads them through the app's
 * document API. Only refreshNew fetches data. The header and footer refreshes wait about a second
 * and return null, so calls at either end bring in no documents.
 */
package com.melbeno.sociax.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridezo.club.R;
import com.melbeno.sociax.android.Thinksns;
import com.melbeno.sociax.android.ThinksnsAbscractActivity;
import com.melbeno.sociax.api.ApiDocument;
import com.melbeno.sociax.exception.ApiException;
import com.melbeno.sociax.exception.DataInvalidException;
import com.melbeno.sociax.exception.ListAreEmptyException;
import com.melbeno.sociax.exception.VerifyErrorException;
import com.melbeno.sociax.modle.Document;
import com.melbeno.sociax.modle.ListData;
import com.melbeno.sociax.modle.SociaxItem;

public class DocumentListAdapter extends SociaxListAdapter {

	public DocumentListAdapter(ThinksnsAbscractActivity context, ListData< SociaxItem> list) {
		super(context, list);
		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactItem contactItem ;
		if (convertView == null) {
			contactItem = new ContactItem();
			convertView = inflater.inflate(R.layout.document_item2, null);
			contactItem.documentType=(ImageView) convertView.findViewById(R.id.document_type);
			contactItem.documentName=(TextView) convertView.findViewById(R.id.document_name);
			convertView.setTag(contactItem);
		} else {
			contactItem = (ContactItem) convertView.getTag();
		}
		// Each item must be a Document; its type string picks the icon and its name fills the text
		// view.
		Document document =  (Document) getItem(position);
			contactItem.documentType.setImageResource(getTypeImage(document.getdType()));
			contactItem.documentName.setText(document.getdName());
		return convertView;
	}
	/**
	 * Maps an extension string to an icon: pdf, doc/docx, xls/xlsx and ppt/pptx get their own
	 * drawables, and any other value falls back to the pdf icon. dType must not be null, since
	 * equals is called on it.
	 */
	private int getTypeImage(String dType){
		int typeImage=R.drawable.pdf;
		if(dType.equals("pdf")){
			typeImage=R.drawable.pdf;
		}else if(dType.equals("doc") || dType.equals("docx")){
			typeImage=R.drawable.word;
		}else if(dType.equals("xls") || dType.equals("xlsx")){
			typeImage=R.drawable.excel;
		}else if(dType.equals("ppt") || dType.equals("pptx")){
			typeImage=R.drawable.ppt;
		}		
		return typeImage;
	}
	
	/**
	 * Holder kept in the row tag; getView binds only documentType and documentName.
	 */
	private static class ContactItem {
		ImageView contactArrow;
		ImageView documentType;
		TextView documentName;
		TextView documentSize;
		TextView documentTime;
	}

	@Override
	public ListData<SociaxItem> refreshHeader(SociaxItem obj)throws VerifyErrorException, ApiException,ListAreEmptyException, DataInvalidException {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	public ListData<SociaxItem> refreshFooter(SociaxItem obj) throws VerifyErrorException, ApiException,ListAreEmptyException, DataInvalidException {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public ListData<SociaxItem> refreshNew(int count)throws VerifyErrorException, ApiException, ListAreEmptyException,DataInvalidException {
		return getApiStatuses().getDocumentList();
	}
	/**
	 * Looks up the document API from the application object on each call, reached through the
	 * inherited thread.
	 */
	private ApiDocument getApiStatuses() {
		Thinksns app = thread.getApp();
		return  app.getDocument();
	}
}
