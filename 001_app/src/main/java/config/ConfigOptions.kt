package config

/** Options of the shared app configuration; parent is the options they extend, if any. */
class ConfigOptions(val parent: ConfigOptions?)
