package com.ixtatia.mercedesproadapterapp.android.domain.message;

import android.support.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for draft conversation information.
 */
public final class DraftConversationVO {
	public String subject;
	public String message;

	private DraftConversationVO() { }

	public DraftConversationVO(final String subject, final String message) {
		this.subject = subject;
		this.message = message;
	}

	/**
	 * A null or empty input, a missing key, or unparsable JSON leaves the matching fields null.
	 * Parse errors never propagate.
	 */
	public DraftConversationVO(@Nullable final String jsonValue) {
		if (StringUtils.isNotEmpty(jsonValue)) {
			try {
				final JSONObject jsonObject = new JSONObject(jsonValue);

				if (jsonObject.has("subject")) {
					subject = jsonObject.getString("subject");
				}

				if (jsonObject.has("message")) {
					message = jsonObject.getString("message");
				}
			} catch (final JSONException e) {
				// Swallow any parsing exceptions here.
			}
		}
	}

	/**
	 * Returns the draft conversation wrapper as json value.
	 *
	 * @return the draft conversation wrapper as json value
	 */
	@Nullable
	public final String toJson() {
		// Stays null only if building the JSON fails.
		String result = null;
		try {
			JSONObject json = new JSONObject();
			// Putting a null value removes the key, so null fields are left out of the JSON and
			// read back as null.
			json.put("subject", subject);
			json.put("message", message);

			result = json.toString();
		} catch (Exception e ) {
			//Swallow to catch all exceptions
		}

		return result;
	}

	@Override
	public final String toString() {
		final StringBuilder sb = new StringBuilder("DraftConversationVO{");
		sb.append("subject='").append(subject).append('\'');
		sb.append(", message='").append(message).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
