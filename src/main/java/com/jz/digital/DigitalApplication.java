/*
 * Starts Spring Boot; component scanning from com.jz.digital finds the controller and other beans
 * in its subpackages.
 */
package com.jz.digital;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 数字孪生 启动类
 */
@SpringBootApplication
public class DigitalApplication {

    public static void main(String[] args) {
        SpringApplication.run(DigitalApplication.class, args);
    }
}
