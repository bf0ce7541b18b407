package ru.lanvinia.argus.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.haroldadmin.cnradapter.NetworkResponse;

import ru.lanvinia.argus.core.MyCustomServerError;
import ru.lanvinia.argus.parent_part.models.Presenter;
import ru.lanvinia.argus.parent_part.network.BaseView;

/**
 * Network state and the texts shown to the user for failed requests.
 */
public class NetworkUtil {

    private static final String NO_CONNECTION = "Отсутствует подключение к интернету";
    private static final String UNEXPECTED = "Произошла непредвиденная ошибка";

    public static boolean isOnline(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Reports a failed request to the view the same way the presenters do.
     */
    public static void checkError(BaseView view, Throwable e) {
        new Presenter().checkError(view, e);
    }

    /**
     * Text for a request that did not reach the server.
     */
    public static String getErrorString() {
        return NO_CONNECTION;
    }

    /**
     * Text for an HTTP status code.
     */
    public static String getErrorString(long code) {
        if (code == 400) return "Неверный запрос";
        if (code == 401) return "Требуется повторный вход в приложение";
        if (code == 403) return "Доступ запрещен";
        if (code == 404) return "Данные не найдены";
        if (code == 409) return "Данные уже используются";
        if (code == 429) return "Слишком много запросов. Повторите попытку позже";
        if (code >= 500 && code < 600) return "Ошибка сервера. Повторите попытку позже";
        return UNEXPECTED + " (" + code + ")";
    }

    /**
     * Text for an error message: a missing message, or one of the connection failures, gets a
     * readable text; any other message is shown as it is.
     */
    public static String getErrorString(String message) {
        if (message == null || message.trim().isEmpty()) return UNEXPECTED;
        String lower = message.toLowerCase();
        if (lower.contains("unable to resolve host") || lower.contains("failed to connect")
                || lower.contains("network is unreachable")) {
            return NO_CONNECTION;
        }
        if (lower.contains("timeout") || lower.contains("timed out")) {
            return "Сервер не отвечает. Повторите попытку позже";
        }
        return message;
    }

    /**
     * Text for a server error of the Kotlin API: the server's own message when it sent one, else
     * the text for its status code.
     */
    public static String getErrorString(NetworkResponse.ServerError<?> error) {
        Object body = error.getBody();
        if (body instanceof MyCustomServerError) {
            String message = ((MyCustomServerError) body).getMessage();
            if (message != null && !message.trim().isEmpty()) return message;
        }
        return getErrorString((long) error.getCode());
    }
}
