package com.tnkfactory.ad;

/**
 * 광고 단위 (피드, 배너, 전면)
 */
public interface AdItem {
}
