/*
 * Relays playback engine events to the VoicePlayerManager's current chapter and its listeners.
 * Buffering, position and prepare events update fields on the current chapter before each listener
 * is told. For player type 1 the chapter's stored duration replaces the engine's. On completion,
 * type 1 plays a guide, moves the position to the preview end and requests the play URL again.
 * Type 0 moves to the next chapter only when the current one played through, and otherwise stops
 * the voice service.
 */
package com.torbedor.iReader.voice.media;

import com.torbedor.iReader.voice.entity.ChapterBean;

import evsafen.PlayConstants;

/**
 * 播放器引擎事件监听处理
 */
class PlayerEventHandler implements EngineCallback {
	final VoicePlayerManager	owner;

	PlayerEventHandler(VoicePlayerManager playerManager) {
		this.owner = playerManager;
	}

	@Override
	public void onError(Exception e) {
		owner.handleMediaError(owner.currentChapter.mBookId, owner.currentChapter.mChapterId, e);
	}

	@Override
	public void onBufferingProgress(int bufferTime) {
		/** 缓冲进度更新 */
		owner.currentChapter.mBufferingProgress = bufferTime;
		for (PlayerListener l : owner.listeners) {
			l.onBufferingProgressChanged(owner.currentChapter, bufferTime);
		}
	}

	@Override
	public void onStateChanged(int newState) {
		/** 播放器引擎状态改变 */
		owner.updatePlayState(newState);
	}

	@Override
	public void onPrepared(int trackLength) {
		/** 音频资源准备就绪 */
		PlayConstants.queryDuration("onParepared");
		// Type 0 takes the engine's track length; type 1 reports the chapter's stored full
		// duration to listeners instead.
		if (owner.engine.getPlayerType() == 0) {
			owner.currentChapter.mDuration = trackLength;
		} else if (owner.engine.getPlayerType() == 1) {
			trackLength = owner.currentChapter.mDuration;
		}
		for (PlayerListener l : owner.listeners) {
			l.onMediaParepared(owner.currentChapter, trackLength);
		}
	}

	@Override
	public void onPositionChanged(int currentPos, int position, int duration) {
		// For type 1 the percentage is recomputed against the chapter's full duration: position 30
		// of duration 600 gives 30*100/600 = 5. A zero duration skips this integer division.
		if (owner.engine.getPlayerType() == 1 && owner.currentChapter != null && owner.currentChapter.mDuration != 0) {
			currentPos = position * 100 / owner.currentChapter.mDuration;
			duration = owner.currentChapter.mDuration;
		}
		owner.currentChapter.mPosition = position;
		owner.currentChapter.mDuration = duration;
		// percent is kept as a 0..1 fraction, the form ChapterActionCallback multiplies by
		// duration.
		owner.currentChapter.percent = owner.currentChapter.mPosition * 1.0f / owner.currentChapter.mDuration;

		for (PlayerListener l : owner.listeners) {
			l.onPlayPositionChanged(owner.currentChapter, currentPos);
		}
	}

	@Override
	public void onCompletion() {
		/** 播放结束 */
		boolean playFull = owner.currentChapter != null && owner.currentChapter.mDuration - owner.currentChapter.mPosition < 1;

		for (PlayerListener l : owner.listeners) {
			l.onCompletion(owner.currentChapter);
		}
		// Listeners get state 0 only after all their onCompletion calls.
		onStateChanged(0);

		if (owner.engine.getPlayerType() == 1) {
			owner.engine.playGuide("asset://voice_guide", false);
			if (owner.currentChapter != null) {
				// For example, a 120-unit preview of a 600-unit chapter sets percent to 0.2, which
				// becomes progress 20 for the position update below.
				owner.currentChapter.percent = owner.currentChapter.preAudioDuration * 1.0f / owner.currentChapter.mDuration;
				owner.requestPlayUrl(owner.currentChapter, owner.currentChapter.percent, 8);

				int progress = (int) (owner.currentChapter.percent * 100);
				onPositionChanged(progress, owner.currentChapter.preAudioDuration, owner.currentChapter.mDuration);
				owner.pauseAndNotify(owner.currentChapter.mBookId, owner.currentChapter.mChapterId);
			}
		} else if (owner.engine.getPlayerType() == 0) {
			ChapterBean nextChapter = owner.getNextChapter(owner.currentChapter.mChapterId);

			if (nextChapter != null && playFull) {
				owner.play(nextChapter.mBookId, nextChapter.mChapterId, nextChapter.mType);
				/** 自动播放下一章节，保存进度 */
				ProgressSaver.saveChapter(nextChapter);
			} else {
				owner.stopVoiceService();
			}
		} else {
			owner.stopVoiceService();
		}
	}
}
