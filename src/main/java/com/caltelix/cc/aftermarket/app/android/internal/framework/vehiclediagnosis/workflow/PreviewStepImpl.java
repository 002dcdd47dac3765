/*
 * Exposes a parsed DiagPreview message as a PreviewStep, reading the message fields on each call
 * instead of copying them.
 */
package com.caltelix.cc.aftermarket.app.android.internal.framework.vehiclediagnosis.workflow;

import com.google.protobuf.ByteString;
import com.caltelix.cc.aftermarket.app.android.diaglogic.values.Values;

import org.apache.commons.lang3.StringUtils;

public final class PreviewStepImpl implements PreviewStep {

	private final Values.DiagPreview preview;

	public PreviewStepImpl(Values.DiagPreview preview) {
		this.preview = preview;
	}

	@Override
	public final boolean hasCompletionFlag() {
		return this.preview.hasCycleCompleted();
	}

	@Override
	public final boolean isCycleCompleted() {
		return this.preview.cycleCompleted_;
	}

	@Override
	public final String getPendingActionToken() {
		// A ByteString token is decoded, and if it is valid UTF-8 the String is cached in the
		// message so later calls reuse it.
		Object ref = this.preview.pendingActionToken_;
		String s;
		if (ref instanceof String) {
			s = (String) ref;
		} else {
			ByteString bs = (ByteString) ref;
			s = bs.toStringUtf8();
			if (bs.isValidUtf8())
				this.preview.pendingActionToken_ = s;
		}
		return s;
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("WorkflowStep(");
		sb.append("pendingActionToken=");
		sb.append(getPendingActionToken());
		sb.append(", cycleCompleted=");
		sb.append(preview.cycleCompleted_);
		sb.append(')');
		return sb.toString();
	}

	@Override
	public final boolean isRepeatable() {
		return this.preview.repeatable_;
	}

	/**
	 * The step is finished when the completion flag is set to true or the token is empty. A flag
	 * unset with token X gives false; a flag set to false with an empty token gives true.
	 */
	@Override
	public final boolean isFinished() {
		final Boolean completed = preview.hasCycleCompleted() ? Boolean.valueOf(preview.cycleCompleted_) : null;
		final boolean isEmpty = StringUtils.isEmpty(getPendingActionToken());
		return Boolean.TRUE.equals(completed) || isEmpty;
	}

}
