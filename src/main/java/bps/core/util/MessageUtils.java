/*
 * Lets static code resolve message codes. Spring passes the MessageSource to the instance setter,
 * which stores it in a static field. Lookups then use the locale of the current thread, so the
 * static methods work only after Spring has created this component.
 */
package bps.core.util;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

@Component
public class MessageUtils {
    private static MessageSource messageSource;

    @Autowired
    public void setMessageSource(final MessageSource source) {
        messageSource = source;
    }

    public static String getMessage(final String code) {
        return getMessage(code, null);
    }

    public static String getMessage(final String code, final Object[] args) {
        return messageSource.getMessage(code, args, LocaleContextHolder.getLocale());
    }
}
