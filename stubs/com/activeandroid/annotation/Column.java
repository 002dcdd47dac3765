// Stand-in for ActiveAndroid's @Column (com.activeandroid, not served by any registry here).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a model field stored in a table column. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /** What happens to this row when the row a model-typed column points at is deleted. */
    enum ForeignKeyAction {
        NO_ACTION, CASCADE
    }

    /** Column name; the field's name when empty. */
    String name() default "";

    boolean notNull() default false;

    ForeignKeyAction onDelete() default ForeignKeyAction.NO_ACTION;
}
