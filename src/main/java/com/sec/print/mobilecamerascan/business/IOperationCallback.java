package com.sec.print.mobilecamerascan.business;

/**
 * Callback для помещения в операции
 */

public interface IOperationCallback {
    /**
     * Узнаёт, была ли отменена операция
     * @return true, если операция отменена
     */
    boolean isOperationCancelled();

    /**
     * Оповещает о ходе операции
     * @param percents целое число - процент выполнения
     */
    void onOperationProgress(int percents);
}
