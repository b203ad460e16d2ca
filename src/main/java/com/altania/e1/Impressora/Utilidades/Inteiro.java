package com.altania.e1.Impressora.Utilidades;

/**
 * An int that a method fills in for its caller, such as the code of ServicoE1.ReceberDados.
 */
public class Inteiro
{
    /**
     * 0 until a method sets it.
     */
    private int valor;

    public int getValor()
    {
        return valor;
    }

    public void setValor(int valor)
    {
        this.valor = valor;
    }
}
