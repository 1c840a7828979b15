package com.syviza.app.view.tabGround;

/**
 * 多行标签组选中结果的类型参数；各 TagLabel 的 getClickObject 都返回 null，所以不带字段。
 */
public class TagBean {
}
