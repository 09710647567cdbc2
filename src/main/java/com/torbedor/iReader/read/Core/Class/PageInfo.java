package com.torbedor.iReader.read.Core.Class;

/**
 * The page on the book screen.
 */
public class PageInfo {
}
