/*
 * Renders diagnosis values as list rows. The activity edits items directly and then calls the
 * matching notify method. Every change to items must be followed by such a notification, or the
 * row count and contents fall out of sync with the list.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.diagnosis;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtatia.mercedesproadapterapp.android.R;
import com.ixtatia.mercedesproadapterapp.android.ui.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class DiagnosisAdapter extends RecyclerView.Adapter {
    /**
     * Row data in display order; an index in this list is the adapter position.
     */
    List<DiagnosisValue> items = new ArrayList<>();

    @Override public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DiagnosisViewHolder diagnosisViewHolder = (DiagnosisViewHolder) holder;
        final DiagnosisValue diagnosisValue = items.get(position);
        diagnosisViewHolder.dataIdView.setText(String.valueOf(diagnosisValue.dataId));
        diagnosisViewHolder.timestampView
            .setText(DateUtils.formatDateWithPattern(diagnosisValue.timestamp, Locale.getDefault(), "yyyy-MM-dd HH:mm:ss"));
        // String.valueOf turns a null unit or value into the text "null" instead of failing.
        diagnosisViewHolder.unitView.setText(String.valueOf(diagnosisValue.unit));
        diagnosisViewHolder.valueView.setText(String.valueOf(diagnosisValue.value));
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View itemView =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diagnosis_value, parent, false);
        return new DiagnosisViewHolder(itemView);
    }

    @Override public final int getItemCount() {
        return items.size();
    }

    final class DiagnosisViewHolder extends RecyclerView.ViewHolder {
        TextView dataIdView;
        TextView timestampView;
        TextView valueView;
        TextView unitView;

        /**
         * The four text views are looked up once per holder and reused on every bind.
         */
        DiagnosisViewHolder(final View itemView) {
            super(itemView);
            dataIdView = (TextView) itemView.findViewById(R.id.diagnosisDataId);
            timestampView = (TextView) itemView.findViewById(R.id.diagnosisTimestamp);
            valueView = (TextView) itemView.findViewById(R.id.diagnosisValue);
            unitView = (TextView) itemView.findViewById(R.id.diagnosisUnit);
        }
    }
}
