package net.torvaza;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.List;

/**
 * 解析扁平化的公共域名后缀字符串，获得所有的公共域名后缀
 */
@GwtCompatible
public final class PublicSuffixParser {

  /** Parses out all of the known public suffixes from the source {@code flattened} string. */
  public static ImmutableMap<String, PublicSuffixType> parse(CharSequence flattened) {
    ImmutableMap.Builder<String, PublicSuffixType> builder = ImmutableMap.builder();
    int length = flattened.length();
    int offset = 0;
    // Each call consumes one top-level segment with its subtree and returns the chars used. If no
    // delimiter remains, offset passes length by one, which still ends the loop.
    while (offset < length) {
      offset += parseSegment(Lists.<CharSequence>newLinkedList(), flattened.subSequence(offset,
              length), builder);
    }
    return builder.build();
  }

  /**
   * parts holds the reversed labels of the enclosing nodes, innermost first, and is shared down
   * the recursion. Each call adds one label and removes it before returning.
   */
  public static int parseSegment(List<CharSequence> parts, CharSequence subSequence,
                                  ImmutableMap.Builder<String, PublicSuffixType> builder) {
    int length = subSequence.length();
    int offset = 0;
    char type = 0;
    while (offset < length) {
      char c = subSequence.charAt(offset);
      if (c == '&' || c == '?' || c == '!' || c == ':' || c == ',') {
        type = c;
        break; // only break with index < length when type is non-null
      } else {
        // 偏移指针到分隔符
        offset++;
      }
    }
    // 将当前片段反转后加到parts的开头
    parts.add(0, reverse(subSequence.subSequence(0, offset)));
    // 如果是PublicSuffix则加到建造者中
    if (type == '!' || type == '?' || type == ':' || type == ',') {
      // Labels are joined with no separator, so dots must be in the segment text: "pj&.oc??"
      // stores "co.jp" but not "jp".
      String domain = joiner.join(parts);
      if (domain.length() > 0) {
        // 根据当前的字节类型，生成器PublicSuffixType类型
        // guava keeps PublicSuffixType.fromCode to its own package: ':' and ',' mark private
        // suffixes, '!' and '?' registry ones.
        PublicSuffixType suffixType = (type == ':' || type == ',') ? PublicSuffixType.PRIVATE : PublicSuffixType.REGISTRY;
        // 建造者添加PublicSuffix
        builder.put(domain, suffixType);
      }
    }
    // 指针往前推进
    offset++;
    // 类型为 ?或者, 时直接返回，否则继续处理子节点
    if (type != '?' && type != ',') {
      // 继续处理分隔符右边的字节，直到遇到 ?或者,
      while (offset < length) {
        // 每次遍历分隔符右边的字节，直到偏移指针到 ?或者,
        offset += parseSegment(parts, subSequence.subSequence(offset, length), builder);
        if (subSequence.charAt(offset) == '?' || subSequence.charAt(offset) == ',') {
          offset++;
          break;
        }
      }
    }
    // 移除当前片段
    parts.remove(0);
    // Parent's parts are restored by now.
    return offset;
  }

  public static CharSequence reverse(CharSequence domain) {
    return new StringBuilder(domain).reverse();
  }

  public static final Joiner joiner = Joiner.on("");
}
