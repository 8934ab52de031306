// Stand-in for AE2's IncludeExclude: partition list mode.
package appeng.api.config;

public enum IncludeExclude { WHITELIST, BLACKLIST }
