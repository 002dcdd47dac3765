package com.caltelix.cc.aftermarket.app.android.internal.framework.configuration;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StringListValueConverter {

  private static final Logger LOGGER = LoggerFactory.getLogger("carla-fw-general----");

  /**
   * Joins the given list to one comma-separated string.
   *
   * @param elements
   *     - elements to join
   *
   * @return joined string
   */
  public static String join(final List<String> elements) {

    // Parameter check
    Validate.notNull(elements);

    StringBuilder result = new StringBuilder();
    String separator = StringUtils.EMPTY;
    for (String element : elements) {

      // Append separator and element
      result.append(separator);
      result.append(element);
      // The separator comes before every element but the first: [a, b] gives "a,b" and [] gives
      // "". Commas inside elements are not escaped, so split cannot recover those elements. Null
      // elements are appended as "null".
      separator = ","; //$NON-NLS-1$
    }

    // Return the joined string
    return result.toString();
  }

  private static List<String> split(final String listString) {

    // Parameter check
    Validate.notNull(listString);

    List<String> result;
    result = new ArrayList<String>();

    String[] elements = listString.split(",");
    for (String element : elements) {

      // Ignore empty values
      if (StringUtils.isNotBlank(element)) {
        result.add(element);
      }
    }

    // Return the parsed values
    return result;
  }

  /**
   * Joins the given list to one comma-separated string.
   *
   * @param elements
   *     - elements to join
   *
   * @return joined string
   */
  public static String joinIntegers(final List<Integer> elements) {

    // Parameter check
    Validate.notNull(elements);

    // Convert the integers into strings
    List<String> convertedElements;
    convertedElements = new ArrayList<String>();
    for (Integer element : elements) {
      // A null element throws NullPointerException here.
      convertedElements.add(element.toString());
    }

    // Join the strings
    return StringListValueConverter.join(convertedElements);
  }

  /**
   * Extracts integers from the given string.
   *
   * @param listString
   *     - string containing integers, separated by comma and white-space
   *
   * @return list of integers
   */
  public static List<Integer> parseIntegers(final String listString) {

    // Split the string
    List<String> integerStrings;
    // A null listString throws here, inside split.
    integerStrings = StringListValueConverter.split(listString);

    List<Integer> result;
    result = new ArrayList<Integer>();

    // Parse each string to integer
    for (String integerString : integerStrings) {
      try {
        // The trim removes the spaces that split keeps. Unparsable entries are logged and skipped,
        // so "1, x,3" gives [1, 3].
        result.add(Integer.valueOf(integerString.trim()));
      }
      catch (NumberFormatException exception) {
        LOGGER.error("StringListValueConverter#extractInteger: error converting '" + integerString + "'", exception);
      }
    }

    // Return the parsed integers
    return result;
  }
}
