/*
 * Maps between the XML message and bean objects by reflection over JavaBean properties. parse
 * reads the header through AppHeaderUtil and passes pkgC to readContent, which command subclasses
 * override and which can fill a bean with read. toXML writes the header back and then walks the
 * response bean with write. read and write recurse through value and writeValue for nested beans
 * and lists, so message classes need setters, getters and, for nested types, a no-argument
 * constructor.
 */
package com.dravafen.protocols.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppResResult;

/**
 * 报文解析基类。一个报文：
 * <pre>
 * &lt;pkg&gt;
 *   &lt;pkgH action_id="200" dealer_id="151" terminal_id="1001"/&gt;
 *   &lt;pkgC&gt;...&lt;/pkgC&gt;
 * &lt;/pkg&gt;
 * </pre>
 * pkgC 里每个字段是一个以属性名命名的子元素，值为其文本（时间 yyyy-MM-dd HH:mm:ss）；
 * 列表字段是同名子元素的重复，元素为对象时其字段又是它的子元素。应答的 AppResResult 写为
 * &lt;return resultCode="" resultDes=""/&gt;，与 generateXML 相同。
 * 每个命令字的解析类继承本类；有请求体的覆盖 readContent，只读消息头的用默认实现。
 */
public abstract class AppMessageUtil {

	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 解析请求报文：消息头和本命令字的请求体
	 */
	public APPMessage parse(Document doc) throws Exception {
		Element root = doc.getRootElement();
		APPMessage msg = new APPMessage();
		msg.setHeader(AppHeaderUtil.fromXML(root.element("pkgH")));
		Element pkgC = root.element("pkgC");
		// A missing pkgC gives null content without calling readContent.
		msg.setContent(pkgC == null ? null : readContent(pkgC));
		return msg;
	}

	/**
	 * 拼装应答报文
	 */
	public String toXML(APPMessage msg) throws Exception {
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("pkg");
		root.add(AppHeaderUtil.toXML(msg.getHeader()));
		// write returns at once on null content, leaving an empty pkgC.
		write(root.addElement("pkgC"), msg.getContent());
		return doc.asXML();
	}

	/**
	 * 读请求体；只读消息头的命令字没有请求体
	 */
	protected AppContent readContent(Element pkgC) throws Exception {
		return null;
	}

	/**
	 * 按 bean 的属性名从子元素读字段
	 */
	protected static <T> T read(Element el, T bean) throws Exception {
		for (PropertyDescriptor pd : properties(bean.getClass())) {
			// Read-only properties are skipped.
			if (pd.getWriteMethod() == null) {
				continue;
			}
			Class<?> type = pd.getPropertyType();
			if (List.class.isAssignableFrom(type)) {
				// The list's element type comes from the setter's generic parameter, so a list
				// setter must declare a concrete class argument such as List<KenoWinRecord> for
				// this cast to succeed.
				Type arg = ((ParameterizedType) pd.getWriteMethod().getGenericParameterTypes()[0])
						.getActualTypeArguments()[0];
				List<Object> list = new ArrayList<Object>();
				for (Element item : el.elements(pd.getName())) {
					list.add(value(item, (Class<?>) arg));
				}
				// The list is always replaced, with an empty list when no matching element exists.
				pd.getWriteMethod().invoke(bean, list);
			} else if (el.element(pd.getName()) != null) {
				Object value = value(el.element(pd.getName()), type);
				// Empty text yields null; object-typed fields get that null, while primitives are
				// skipped, since invoking a primitive setter with null throws. Example: an empty
				// idType element leaves an int at 0 but sets an Integer field to null.
				if (value != null || !type.isPrimitive()) {
					pd.getWriteMethod().invoke(bean, value);
				}
			}
		}
		return bean;
	}

	private static Object value(Element el, Class<?> type) throws Exception {
		String text = el.getTextTrim();
		if (type == String.class) {
			// Strings keep their whitespace while numbers use the trimmed text: " 12 " becomes "
			// 12 " for a String and 12 for an int.
			return el.getText();
		} else if (type == int.class || type == Integer.class) {
			return text.length() == 0 ? null : Integer.valueOf(text);
		} else if (type == long.class || type == Long.class) {
			return text.length() == 0 ? null : Long.valueOf(text);
		} else if (type == double.class || type == Double.class) {
			return text.length() == 0 ? null : Double.valueOf(text);
		} else if (type == BigDecimal.class) {
			return text.length() == 0 ? null : new BigDecimal(text);
		} else if (type == Date.class) {
			// A new SimpleDateFormat is built on each use, since one shared instance would not be
			// thread-safe.
			return text.length() == 0 ? null : new SimpleDateFormat(DATE_FORMAT).parse(text);
		}
		// Any other type is read as a nested bean from this element's children.
		return read(el, type.getDeclaredConstructor().newInstance());
	}

	/**
	 * 把对象的可读属性写成子元素
	 */
	protected static void write(Element el, Object bean) throws Exception {
		if (bean == null) {
			return;
		}
		for (PropertyDescriptor pd : properties(bean.getClass())) {
			Object value = pd.getReadMethod() == null ? null : pd.getReadMethod().invoke(bean);
			if (value == null) {
				continue;
			}
			// Written as a return element whatever the property is named.
			if (value instanceof AppResResult) {
				AppResResult result = (AppResResult) value;
				Element eretrun = el.addElement("return");
				eretrun.addAttribute("resultCode", String.valueOf(result.getResultCode()));
				eretrun.addAttribute("resultDes", result.getResultDes());
			} else if (value instanceof List) {
				// Each item becomes a repeated element named after the property; an empty list
				// writes nothing.
				for (Object item : (List<?>) value) {
					writeValue(el.addElement(pd.getName()), item);
				}
			} else {
				writeValue(el.addElement(pd.getName()), value);
			}
		}
	}

	private static void writeValue(Element el, Object value) throws Exception {
		if (value instanceof Date) {
			el.setText(new SimpleDateFormat(DATE_FORMAT).format((Date) value));
		} else if (value instanceof BigDecimal) {
			// toPlainString keeps exponent form out of the XML: 1E+3 is written as 1000.
			el.setText(((BigDecimal) value).toPlainString());
		} else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			el.setText(String.valueOf(value));
		} else {
			write(el, value);
		}
	}

	private static PropertyDescriptor[] properties(Class<?> c) throws Exception {
		// Stopping at Object leaves out the class property, so no class element is written.
		return Introspector.getBeanInfo(c, Object.class).getPropertyDescriptors();
	}
}
