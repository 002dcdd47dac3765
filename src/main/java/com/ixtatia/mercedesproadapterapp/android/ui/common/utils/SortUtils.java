/*
 * Sorts value strings with a locale-aware Collator and pairs each with its label.
 */
package com.ixtatia.mercedesproadapterapp.android.ui.common.utils;

import android.content.Context;

import com.ixtatia.mercedesproadapterapp.android.domain.pair.LabelValueVO;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SortUtils {

    public static List<LabelValueVO> sortLocalized(Context context, List<String> labels, List<String> values, final SortOrder order) {
        // Maps each value to the label at the same index; labels must be at least as long as
        // values, and duplicate values keep only the last label.
        Map<String, String> sortedList = new HashMap<>();

        for (int i = 0; i < values.size(); i++) {
            sortedList.put(values.get(i), labels.get(i));
        }
        final Collator collator = Collator.getInstance(LocaleUtils.getLocale(context));

        // SECONDARY strength tells accents apart but treats case differences as equal.
        collator.setStrength(Collator.SECONDARY);
        // Sorts the caller's values list in place; a null or ASC order is ascending, any other
        // order descending.
        Collections.sort(values, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return order != null && (!SortOrder.ASC.equals(order)) ? -collator.compare(lhs, rhs) : collator.compare(lhs, rhs);
            }
        });
        List<LabelValueVO> sortedLabelValueList = new ArrayList<>();

        for (int i = 0; i < values.size(); i++) {
            sortedLabelValueList.add(new LabelValueVO(sortedList.get(values.get(i)), values.get(i)));
        }

        return sortedLabelValueList;
    }

    public enum SortOrder {
        ASC, DESC
    }
}
