/*
 * Declares the screen shown after a successful recording: player control, moving to data transfer,
 * returning to the explanation video, and preparing the transfer.
 */
package com.elravex.pxlbeamapp.presentation.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

public interface SuccessfulRecordView extends MvpView {

	@StateStrategyType(OneExecutionStateStrategy.class)
	void startDataTransferScreen();

	/**
	 * play and pause share the PLAYER tag, so the queue keeps only the last player state.
	 */
	@StateStrategyType(tag = Tag.PLAYER, value = AddToEndSingleStrategy.class)
	void play();

	@StateStrategyType(tag = Tag.PLAYER, value = AddToEndSingleStrategy.class)
	void pause();

	@StateStrategyType(OneExecutionStateStrategy.class)
	void popToExplanationVideoScreen();

	@StateStrategyType(OneExecutionStateStrategy.class)
	void prepareToTransfer();

	class Tag {

		private static final String PLAYER = "PLAYER";

		private Tag() {
		}
	}
}
