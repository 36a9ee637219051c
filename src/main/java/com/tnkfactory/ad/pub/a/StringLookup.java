package com.tnkfactory.ad.pub.a;

/**
 * 이름 조회: 감춰진 이름은 풀지 않고 그대로 돌려준다. 템플릿도 같은 이름으로 뷰를 부른다.
 */
public final class StringLookup {

    public static String lookup(String name) {
        return name;
    }
}
