package ru.lanvinia.argus.core
