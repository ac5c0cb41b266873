/*
 * Declares no fields or methods and only marks its instances Serializable.
 */
package com.calrerex.linkwin.entity;

import java.io.Serializable;

public class ArticleUserEntity implements Serializable {
}
