package app.util;

import f.b.a.a.r;
import f.b.a.b.j;
import f.b.a.b.k;
import f.b.a.c.f_2;
import f.b.a.c.h_2;
import f.b.a.c.l;
import f.b.a.c.l0.c;
import f.b.a.c.l0.n;
import f.b.a.c.s;
import f.b.a.c.z;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * json数据转换工具类
 */
@SuppressWarnings("unchecked")
public class JsonUtil
{
	/**
	 * Configured once at class load and shared by every caller of these helpers.
	 */
	public static s mapper;
	static
	{
		new f.b.a.b.w.b<Map<String, Object>>()
		{};
		mapper = new s(null, null, null);
		// 忽略javabean中没有定义的json字段
		h_2 feature = h_2.FAIL_ON_UNKNOWN_PROPERTIES;
		f_2 config = mapper.l_2;
		int features = config.s;
		int newFeatures = features & ~feature.f;
		// The config is replaced only when clearing the flag changes the bitmask, so an unchanged
		// config keeps the same instance.
		mapper.l_2 = newFeatures != features ? new f_2(config, config.e, newFeatures, config.t, config.u, config.v, config.w) : config;
		mapper.a(z.WRITE_NULL_MAP_VALUES, false);// map中为null的key不输出
		mapper.a(z.INDENT_OUTPUT, true);
		mapper.a(z.WRITE_DATES_AS_TIMESTAMPS, true);
		mapper.a(j.a.ALLOW_COMMENTS, true);
		mapper.a(j.a.ALLOW_UNQUOTED_CONTROL_CHARS, true);
		mapper.h.f_4 = r.b.a(r.a.NON_NULL, r.a.NON_NULL);
	}

	public static <T> T readValue(String json, Class<T> type)
	{
		try
		{
			s mapper = JsonUtil.mapper;
			mapper.a("content", json);
			f.b.a.c.j javaType = mapper.f_4.a((c) null, (Type) type, n.k);
			mapper.a("content", json);
			try
			{
				// A k exception is caught before IOException so it is rethrown without going
				// through l.a. Either way, the outer catch wraps everything in RuntimeException.
				return (T) mapper.a(mapper.e.a(json), javaType);
			} catch (k e)
			{
				throw e;
			} catch (IOException e)
			{
				throw l.a(e);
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
			// These helpers declare no checked exceptions. Any failure reaches the caller as a
			// RuntimeException wrapping the cause.
			return JsonUtil.mapper.a(content, type);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public static String writeValueAsString(Object config)
	{
		try
		{
			return JsonUtil.mapper.a(config);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	public static void writeValue(Object config, OutputStream out)
	{
		try
		{
			JsonUtil.mapper.a(out, config);
		} catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
