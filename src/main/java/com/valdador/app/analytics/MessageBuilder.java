/*
 * Collects key/value pairs, then build() copies the template into a SpannableStringBuilder and,
 * for each key in first-put order, swaps every {key} token for its value and bolds it. A value
 * that contains a later key's token has that token replaced as well, because each key searches the
 * text as it stands at that point.
 */
package com.valdador.app.analytics;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills a string resource's {key} tokens, e.g. "Your discount at {gas_station}:". The inserted
 * values are bold.
 */
public class MessageBuilder {

    private final String template;
    /**
     * A key put again keeps its first position and only takes the new value.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    private MessageBuilder(String template) {
        this.template = template;
    }

    public static MessageBuilder from(String template) {
        return new MessageBuilder(template);
    }

    public static MessageBuilder create(String template) {
        return from(template);
    }

    /**
     * Every {key} in the template gets the value; a null value is left empty.
     */
    public MessageBuilder replace(String key, String value) {
        // The empty string matters because build() calls value.length() for the span and for where
        // the next search starts.
        values.put(key, value != null ? value : "");
        return this;
    }

    public MessageBuilder put(String key, String value) {
        return replace(key, value);
    }

    public SpannableStringBuilder build() {
        SpannableStringBuilder text = new SpannableStringBuilder(template);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            String token = "{" + entry.getKey() + "}";
            String value = entry.getValue();
            // The next search starts after the inserted value, so a value holding its own token is
            // not replaced again. For "At {a} and {a}" with a = "X", the first match is at 3,
            // giving "At X and {a}", and the search from 4 finds 9.
            int start = text.toString().indexOf(token);
            while (start >= 0) {
                text.replace(start, start + token.length(), value);
                text.setSpan(new StyleSpan(Typeface.BOLD), start, start + value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.toString().indexOf(token, start + value.length());
            }
        }
        return text;
    }
}
