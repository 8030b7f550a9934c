/*
 * Converts objects to and from JSON through one shared Jackson ObjectMapper, configured once when
 * the class is first used. All four methods rethrow any failure as an unchecked RuntimeException
 * wrapping the cause, so callers need no checked-exception handling. Because the mapper is public
 * and static, any change made to it elsewhere affects every call here.
 */
package app.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * json数据转换工具类
 */
@SuppressWarnings("unchecked")
public class JsonUtil
{
	public static ObjectMapper mapper;
	static
	{
		// Reading is lenient: JSON comments and raw control characters inside strings are
		// accepted, and unknown properties are skipped. Writing is indented, writes dates as
		// numeric timestamps and leaves out null properties and null map values.
		mapper = new ObjectMapper();
		// 忽略javabean中没有定义的json字段
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		mapper.configure(SerializationFeature.WRITE_NULL_MAP_VALUES, false);// map中为null的key不输出
		mapper.configure(SerializationFeature.INDENT_OUTPUT, true);
		mapper.configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, true);
		mapper.configure(JsonParser.Feature.ALLOW_COMMENTS, true);
		mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
		mapper.setDefaultPropertyInclusion(JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.NON_NULL));
	}

	public static <T> T readValue(String json, Class<T> type)
	{
		try
		{
			JavaType javaType = JsonUtil.mapper.getTypeFactory().constructType(type);
			try
			{
				// A JsonProcessingException is caught before IOException so it is rethrown without
				// wrapping. Either way, the outer catch wraps everything in RuntimeException.
				return JsonUtil.mapper.readValue(json, javaType);
			} catch (JsonProcessingException e)
			{
				throw e;
			} catch (IOException e)
			{
				throw JsonMappingException.fromUnexpectedIOE(e);
			}
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public static <T> T readValue(InputStream content, Class<T> type)
	{
		try
		{
			// Unlike the String overload, this one wraps any exception, I/O or parsing, directly.
			return JsonUtil.mapper.readValue(content, type);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public static String writeValueAsString(Object config)
	{
		try
		{
			return JsonUtil.mapper.writeValueAsString(config);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public static void writeValue(Object config, OutputStream out)
	{
		try
		{
			JsonUtil.mapper.writeValue(out, config);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
