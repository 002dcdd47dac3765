/*
 * Declares the calls that the presenter's view actions make on the message detail screen. Every
 * method carries CallOnMainThread, so ThirtyInch runs the call on the Android main thread.
 * setSentIndicator also carries DistinctUntilChanged, so repeated calls with the same value are
 * dropped.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.message.detail;

import com.ixtatia.mercedesproadapterapp.android.domain.message.MessageVO;

import java.util.List;

import net.grandcentrix.thirtyinch.TiView;
import net.grandcentrix.thirtyinch.callonmainthread.CallOnMainThread;
import net.grandcentrix.thirtyinch.distinctuntilchanged.DistinctUntilChanged;

public interface MessageDetailView extends TiView {

	/**
	 * renderView calls this with whether the model state is IS_SENT, and the filter keeps an
	 * unchanged value from reaching the screen.
	 */
	@CallOnMainThread
	@DistinctUntilChanged
	void setSentIndicator(boolean isSent);

	@CallOnMainThread
	void addMessage(MessageVO aMessageVO);

	@CallOnMainThread
	void appendMessages(List<MessageVO> aMessages);

	@CallOnMainThread
	void showMessages(List<MessageVO> aMessages);

	@CallOnMainThread
	void showNoMoreMessages();

	@CallOnMainThread
	void showSendFailure();

	@CallOnMainThread
	void showSender(String text);

	@CallOnMainThread
	void resetView();

	@CallOnMainThread
	void toggleLoading();

	@CallOnMainThread
	void showMessageCount(int aCount);

	@CallOnMainThread
	void showErrorResource(int aErrorResourceId);

	@CallOnMainThread
	void hideProgress();

	@CallOnMainThread
	void clearComposer();

	@CallOnMainThread
	void showTitle(String title);
}
