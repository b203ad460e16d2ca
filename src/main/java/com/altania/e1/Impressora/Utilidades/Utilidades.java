package com.altania.e1.Impressora.Utilidades;

public final class Utilidades
{
    /**
     * Keeps the first tamanho characters of texto; a shorter texto is returned whole.
     */
    public static String truncate(String texto, int tamanho)
    {
        // A null texto or a negative tamanho throws.
        if(texto.length() <= tamanho)
            return texto;
        return texto.substring(0, tamanho);
    }
}
