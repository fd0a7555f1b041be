/*
 * Gson type token carrying Map<String, Object> past generic erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class MapTypeToken extends TypeToken<Map<String, Object>>
{

}
