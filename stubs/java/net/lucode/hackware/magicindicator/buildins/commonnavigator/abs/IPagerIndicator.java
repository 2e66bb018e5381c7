// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator, not served): the strip's indicator;
// the app returns none.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
