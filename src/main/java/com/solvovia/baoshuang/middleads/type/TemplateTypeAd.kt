/*
 * Ad type with no members of its own, marked only as an IAdDelegate.
 */
package com.solvovia.baoshuang.middleads.type

class TemplateTypeAd : IAdDelegate
