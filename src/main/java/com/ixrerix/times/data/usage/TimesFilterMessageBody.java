/*
 * Holds an option type and a filter value as boxed Integers that are null until set, with setters
 * that return this for chaining; toString prints null for either one when it is unset.
 */
package com.ixrerix.times.data.usage;

public class TimesFilterMessageBody {
    private Integer optionType;
    private Integer filter;

    public Integer getOptionType() {
        return optionType;
    }

    public TimesFilterMessageBody setOptionType(Integer optionType) {
        this.optionType = optionType;
        return this;
    }

    public Integer getFilter() {
        return filter;
    }

    public TimesFilterMessageBody setFilter(Integer filter) {
        this.filter = filter;
        return this;
    }

    @Override
    public String toString() {
        return "TimesFilterMessageBody{" +
                "optionType=" + optionType +
                ", filter=" + filter +
                '}';
    }
}
