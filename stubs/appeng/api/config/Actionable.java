// Stand-in for AE2's Actionable: simulate an operation or carry it out.
package appeng.api.config;

public enum Actionable { MODULATE, SIMULATE }
